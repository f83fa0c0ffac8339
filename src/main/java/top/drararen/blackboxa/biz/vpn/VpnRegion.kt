package top.drararen.blackboxa.biz.vpn

/**
 * VPN Region definition.
 *
 * Regions are equal when their ids match.
 */
data class VpnRegion(
    val id: String,
    val flag: String,
    val name: String,
    val city: String,
    val dnsServers: Array<String>,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
) {
    val displayText get() = "$flag $name ($city)"

    /**
     * Only the id is compared, so regions with different DNS servers or coordinates count as
     * equal.
     */
    override fun equals(other: Any?) = (other as? VpnRegion)?.id == id
    override fun hashCode() = id.hashCode()
}
