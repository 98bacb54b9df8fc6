// Stand-in for the Huawei Safety Detect integrity provider (HMS), which can't be had here: no HMS
// is on the device.
package huaweiintegrity

class HuaweiIntegrityTokenProvider {
    fun isAvailable(): Boolean = false
}
