package com.jalleren.intellimage.utills

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

private const val PERSIAN_DIGITS = "۰۱۲۳۴۵۶۷۸۹"
private const val ARABIC_DIGITS = "٠١٢٣٤٥٦٧٨٩"

/**
 * A null string gives an empty one.
 */
fun convertToPersianNumbers(s: String?): String = s?.convertToPersianNumbers() ?: ""

@JvmName("convertStringToPersianNumbers")
fun String.convertToPersianNumbers(): String =
    map { if (it in '0'..'9') PERSIAN_DIGITS[it - '0'] else it }.joinToString("")

/**
 * Turns Persian and Arabic-Indic digits into ASCII digits; other characters stay as they are.
 */
fun String.convertToEnglishNumbers(): String = map {
    when (it) {
        in PERSIAN_DIGITS -> '0' + PERSIAN_DIGITS.indexOf(it)
        in ARABIC_DIGITS -> '0' + ARABIC_DIGITS.indexOf(it)
        else -> it
    }
}.joinToString("")

/**
 * Shows every ASCII digit typed into the field as a Persian digit. The text keeps its length, so
 * callers convert it back with convertToEnglishNumbers before sending it.
 */
fun EditText.enablePersianNumbersConversion() {
    addTextChangedListener(object : TextWatcher {
        private var converting = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (converting || s == null) return
            converting = true
            // A phone or number field's key listener filters out Persian digits: lift the filters
            // while replacing, or each digit is dropped instead of replaced.
            val filters = s.filters
            s.filters = emptyArray()
            for (i in s.indices) {
                if (s[i] in '0'..'9') {
                    s.replace(i, i + 1, PERSIAN_DIGITS[s[i] - '0'].toString())
                }
            }
            s.filters = filters
            converting = false
        }
    })
}
