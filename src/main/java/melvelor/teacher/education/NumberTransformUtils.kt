/*
 * Formats counts for display, abbreviating values of ten thousand or more as ten-thousands with a
 * w suffix.
 */
package melvelor.teacher.education

import java.text.DecimalFormat

object NumberTransformUtils {

    @JvmStatic
    fun transformTenThousand(number: Double): String {
        var bNum = number
        val ten = 10000.0
        return if (bNum < ten){
            bNum.toInt().toString()
        }else{
            bNum /= ten
            val intNum = bNum.toInt()
            // Fractional results keep one decimal, e.g. 12345 gives 1.2345 and prints 1.2w, while
            // 20000 gives exactly 2 and prints 2w.
            if (bNum > intNum){
                val df = DecimalFormat("#.#")
                df.format(bNum) + "w"
            }else{
                "${intNum}w"
            }
        }
    }

}
