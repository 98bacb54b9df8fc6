package jetplus

import com.renvalio.app.R

/** The one-time purchase sheet's strings, by the names its code reads them under. */
object JetPlusStringRes {
    val jet_plus_details_otp_modal_question_3: Int = R.string.jet_plus_details_otp_modal_question_3
    val jet_plus_details_otp_modal_answer_3: Int = R.string.jet_plus_details_otp_modal_answer_3
}

/** The benefit extension sheet's FAQ strings, by the names its code reads them under. */
object CustomizationStatus {
    val jet_plus_details_extension_modal_question_1: Int = R.string.jet_plus_details_extension_modal_question_1
    val jet_plus_details_extension_modal_answer_1: Int = R.string.jet_plus_details_extension_modal_answer_1
    val jet_plus_details_extension_modal_question_2: Int = R.string.jet_plus_details_extension_modal_question_2
    val jet_plus_details_extension_modal_answer_2: Int = R.string.jet_plus_details_extension_modal_answer_2
    val jet_plus_details_extension_modal_question_3: Int = R.string.jet_plus_details_extension_modal_question_3
    val jet_plus_details_extension_modal_answer_3: Int = R.string.jet_plus_details_extension_modal_answer_3
    val jet_plus_details_extension_modal_question_4: Int = R.string.jet_plus_details_extension_modal_question_4
    val jet_plus_details_extension_modal_answer_4: Int = R.string.jet_plus_details_extension_modal_answer_4
}
