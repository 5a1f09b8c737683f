package app.device.actions

/** 53dp 换算后的像素值 */
object FiftyThreeDpProvider : Function0<Int> {
    /**
     * toInt truncates the fraction instead of rounding. For example, 132.9f becomes 132.
     */
    override fun invoke() = com.bumptech.glide.c_2.n(53.0f).toInt()
}
