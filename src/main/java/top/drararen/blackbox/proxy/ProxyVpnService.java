package top.drararen.blackbox.proxy;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;

import top.drararen.blackbox.utils.Slog;

/**
 * Built-in VPN service that sets up a local tunnel interface for the app and drains its traffic.
 */
public class ProxyVpnService extends VpnService {
    private static final String TAG = "ProxyVpnService";
    public static final String ACTION_START = "top.drararen.blackbox.proxy.VPN_START";
    public static final String ACTION_STOP = "top.drararen.blackbox.proxy.VPN_STOP";
    /**
     * Action of the state broadcast built by notifyStateChanged; it carries EXTRA_IS_RUNNING and
     * the current region under EXTRA_REGION_NAME.
     */
    public static final String BROADCAST_VPN_STATE = "top.drararen.blackbox.VPN_STATE_CHANGED";
    public static final String EXTRA_REGION_NAME = "extra_region_name";
    public static final String EXTRA_DNS_SERVERS = "extra_dns_servers";
    public static final String EXTRA_IS_RUNNING = "is_running";
    public static final String EXTRA_REGION_CODE = "extra_region_code";
    
    private static final String CHANNEL_ID = "BlackBoxVPN";
    private static final int NOTIFICATION_ID = 1001;
    
    /**
     * Tunnel descriptor owned by this instance: replaced in establishVpn, closed and nulled in
     * stopVpn, and read by the drainer thread when that thread begins running.
     */
    private ParcelFileDescriptor mVpnInterface = null;
    private Thread mTrafficThread = null;
    private boolean mIsEstablished = false;
    /**
     * Static and volatile so other threads and callers with no service instance can poll them;
     * clearing sIsRunning also ends the drainer loop at its next check.
     */
    private static volatile boolean sIsRunning = false;
    private static volatile String sCurrentRegion = "Indonesia";

    public static boolean isRunning() {
        return sIsRunning;
    }
    
    public static String getCurrentRegion() {
        return sCurrentRegion;
    }

    /**
     * Start VPN Service with Region Support
     */
    public static void startVpn(android.content.Context context, String regionName, String[] dnsServers) {
        Intent vpnIntent = new Intent(context, ProxyVpnService.class);
        vpnIntent.setAction(ACTION_START);
        vpnIntent.putExtra(EXTRA_REGION_NAME, regionName);
        if (dnsServers != null) {
            vpnIntent.putExtra(EXTRA_DNS_SERVERS, dnsServers);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(vpnIntent);
            } else {
                context.startService(vpnIntent);
            }
        } catch (Exception e) {
            Slog.e(TAG, "Failed to start VPN service: " + e.getMessage());
        }
    }

    /**
     * Stop VPN Service
     */
    public static void stopVpn(android.content.Context context) {
        Intent vpnIntent = new Intent(context, ProxyVpnService.class);
        vpnIntent.setAction(ACTION_STOP);
        // Stopping goes through startService with ACTION_STOP rather than stopService, so
        // onStartCommand can close the tunnel before calling stopSelf.
        try {
            context.startService(vpnIntent);
        } catch (Exception e) {
            Slog.e(TAG, "Failed to stop VPN service: " + e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Slog.d(TAG, "ProxyVpnService created");
        createNotificationChannel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Handle Stop Action
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            Slog.d(TAG, "ProxyVpnService stop requested");
            // The tunnel is torn down before leaving the foreground; START_NOT_STICKY keeps the
            // system from recreating the service after this deliberate stop.
            stopVpn();
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }

        Slog.d(TAG, "ProxyVpnService start requested");
        
        // Defaults apply when the intent is null or when an extra is missing or empty; for
        // example, a DNS extra of length zero keeps the two default servers.
        String regionName = "Indonesia";
        String[] dnsServers = new String[]{"1.1.1.1", "8.8.8.8"};
        
        if (intent != null) {
            String extraRegion = intent.getStringExtra(EXTRA_REGION_NAME);
            if (extraRegion != null && !extraRegion.isEmpty()) {
                regionName = extraRegion;
            }
            String[] extraDns = intent.getStringArrayExtra(EXTRA_DNS_SERVERS);
            if (extraDns != null && extraDns.length > 0) {
                dnsServers = extraDns;
            }
        }
        
        // Set before establishment, so the notification and any broadcast, including a failure
        // broadcast, report the requested region.
        sCurrentRegion = regionName;
        
        // Trigger start in foreground immediately to avoid OS killing the service
        try {
            // From Android 14, startForeground takes a service type; if that call throws, the
            // two-argument form is tried instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                try {
                    startForeground(NOTIFICATION_ID, createNotification(regionName), android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
                } catch (Throwable th) {
                    Slog.w(TAG, "Fallback startForeground: " + th.getMessage());
                    startForeground(NOTIFICATION_ID, createNotification(regionName));
                }
            } else {
                startForeground(NOTIFICATION_ID, createNotification(regionName));
            }
            
            final String finalRegion = regionName;
            final String[] finalDns = dnsServers;
            
            // Spawn separate thread for establishing VPN to avoid blocking the main thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each start request spawns its own thread. establishVpn is synchronized, so
                    // overlapping requests run one after another, and the later one replaces the
                    // earlier interface.
                    establishVpn(finalRegion, finalDns);
                }
            }, "VPNEstablishment").start();
            
        } catch (Exception e) {
            Slog.e(TAG, "Critical error in onStartCommand: " + e.getMessage(), e);
            stopSelf();
            return START_NOT_STICKY;
        }

        // START_STICKY lets the system recreate the service after it is killed; onStartCommand
        // then gets a null intent and uses the defaults.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopVpn();
        Slog.d(TAG, "ProxyVpnService destroyed");
    }

    /**
     * The channel has to exist before a notification built with CHANNEL_ID is posted on Android O
     * and later; IMPORTANCE_LOW keeps the ongoing notification quiet.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "LORRAREL VPN Service",
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.setDescription("VPN service for sandbox network access");
            channel.setShowBadge(false);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    private Notification createNotification(String regionName) {
        Notification.Builder builder;
        // Before Android O the builder takes no channel, and setPriority provides the low priority
        // there instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        
        return builder
                .setContentTitle("VPN Sandbox Aktif (" + regionName + ")")
                .setContentText("Koneksi aman & bebas blokir untuk aplikasi clone")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_LOW)
                .build();
    }

    /**
     * Runs on a VPNEstablishment thread and shares the instance lock with stopVpn. On success it
     * sets both flags and broadcasts true. If establish returns null or anything throws, it clears
     * sIsRunning and broadcasts false, but the service and its notification keep running.
     */
    synchronized protected void establishVpn(String regionName, String[] dnsServers) {
        try {
            Slog.d(TAG, "Starting VPN establishment for region: " + regionName);
            
            // Build VPN interface
            Builder builder = new Builder();
            builder.setSession("LORRAREL VPN - " + regionName);
            
            builder.addAddress("10.240.0.1", 24);
            
            // Route only a private range so that normal internet traffic is not captured
            builder.addRoute("10.240.0.0", 24);
            
            // Add region-based DNS servers
            if (dnsServers != null) {
                for (String dns : dnsServers) {
                    try {
                        builder.addDnsServer(dns);
                    } catch (Exception e) {
                        Slog.w(TAG, "Could not add DNS " + dns + ": " + e.getMessage());
                    }
                }
            }
            
            // Restrict the VPN to our own app
            try {
                // If the package cannot be allowed, the exception is swallowed and establishment
                // continues without that restriction.
                builder.addAllowedApplication(getPackageName());
            } catch (Exception e) {
                // ignore
            }
            
            // Establish the VPN interface. One already up (e.g. a region switch) is replaced and
            // its descriptor closed, which also ends its drainer's read.
            ParcelFileDescriptor previousInterface = mVpnInterface;
            mVpnInterface = builder.establish();
            if (previousInterface != null) {
                try {
                    previousInterface.close();
                } catch (Exception e) {
                    Slog.w(TAG, "Error closing VPN interface: " + e.getMessage());
                }
            }
            
            // Cleanup old threads if any
            if (mTrafficThread != null) {
                mTrafficThread.interrupt();
                mTrafficThread = null;
            }
            
            if (mVpnInterface != null) {
                mIsEstablished = true;
                sIsRunning = true;
                
                // Start a background thread to drain the tunnel interface
                startTrafficDrainer();
                
                Slog.d(TAG, "VPN interface established successfully for region: " + regionName);
                notifyStateChanged(true);
            } else {
                sIsRunning = false;
                Slog.e(TAG, "Failed to establish VPN interface - builder.establish() returned null");
                notifyStateChanged(false);
            }
        } catch (Exception e) {
            Slog.e(TAG, "Error establishing VPN: " + e.getMessage(), e);
            mIsEstablished = false;
            sIsRunning = false;
            notifyStateChanged(false);
        }
    }

    /**
     * Called only from establishVpn while its lock is held. The new thread reads mVpnInterface
     * when it starts running rather than when it is created, so it drains whichever descriptor is
     * current at that moment.
     */
    private void startTrafficDrainer() {
        if (mTrafficThread != null) {
            mTrafficThread.interrupt();
            mTrafficThread = null;
        }
        
        mTrafficThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (mVpnInterface == null) return;
                
                try (FileInputStream in = new FileInputStream(mVpnInterface.getFileDescriptor())) {
                    // One 32 KiB buffer is reused for every read because the data is thrown away.
                    byte[] buffer = new byte[32768];
                    // Read and discard packets so the tunnel does not fill up; stop on end of stream
                    while (sIsRunning && !Thread.currentThread().isInterrupted() && in.read(buffer) > 0) {
                    }
                } catch (Exception e) {
                    // Interface closed or read failed
                }
            }
        }, "VpnDrainer");
        mTrafficThread.start();
    }

    /**
     * Repeated calls, such as the stop action followed by onDestroy, only clear the flags again
     * and rebroadcast false, because both fields are already null after the first call.
     */
    synchronized private void stopVpn() {
        mIsEstablished = false;
        sIsRunning = false;
        
        if (mTrafficThread != null) {
            mTrafficThread.interrupt();
            mTrafficThread = null;
        }
        
        if (mVpnInterface != null) {
            try {
                mVpnInterface.close();
                Slog.d(TAG, "VPN interface closed");
            } catch (Exception e) {
                Slog.w(TAG, "Error closing VPN interface: " + e.getMessage());
            }
            mVpnInterface = null;
        }
        
        // Sent on every call, even when no tunnel was up.
        notifyStateChanged(false);
    }
    
    /**
     * Exceptions are swallowed so a broadcast failure cannot abort establishVpn or stopVpn; the
     * region comes from the static field that the last start request set.
     */
    private void notifyStateChanged(boolean isRunning) {
        try {
            Intent broadcast = new Intent(BROADCAST_VPN_STATE);
            broadcast.putExtra(EXTRA_IS_RUNNING, isRunning);
            broadcast.putExtra(EXTRA_REGION_NAME, sCurrentRegion);
            broadcast.setPackage(getPackageName());
            sendBroadcast(broadcast);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * True only between a successful establish and the next stopVpn, which clears the flag and
     * nulls the descriptor.
     */
    public boolean isEstablished() {
        return mIsEstablished && mVpnInterface != null;
    }

    /**
     * Hands out the descriptor this service owns; establishVpn and stopVpn close it on replacement
     * or teardown, so a caller's reference can become closed at any time.
     */
    public ParcelFileDescriptor getVpnInterface() {
        return mVpnInterface;
    }

    @Override
    public void onRevoke() {
        // Tears down the tunnel and broadcasts false, but unlike the stop action it calls neither
        // stopForeground nor stopSelf, so the service stays alive.
        super.onRevoke();
        Slog.w(TAG, "VPN service revoked by user");
        stopVpn();
    }
}
