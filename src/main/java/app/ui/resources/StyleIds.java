/*
 * Names style and theme ids as static int fields: text appearances, theme overlays, themes, widget
 * styles, shape overlays and a few lowercase attachment styles. Unlike the other id holders,
 * declaration order here does not follow numeric order, so a field's position in the class says
 * nothing about its value. The fields are static but not final, so they are read at run time and
 * cannot be switch case labels.
 */
package app.ui.resources;

/**
 * Resource ids of styles.
 */
public final class StyleIds {

    /**
     * This text appearance id, 2132083942, is declared first but is numerically one above the last
     * field of the class, 2132083941, so by value it sits next to that trailing text appearance
     * group.
     */
    public static int TextAppearance_ZendeskComponents_Subtitle2 = 2132083942;
    public static int ThemeOverlay_ZendeskComponents_AiDisclaimer = 2132084197;
    public static int ThemeOverlay_ZendeskComponents_BottomSheetStyle = 2132084198;
    public static int ThemeOverlay_ZendeskComponents_ConnectionBannerStyle = 2132084199;
    public static int ThemeOverlay_ZendeskComponents_ConversationCellStyle = 2132084200;
    public static int ThemeOverlay_ZendeskComponents_ConversationHeader = 2132084201;
    public static int ThemeOverlay_ZendeskComponents_ConversationsListRetryErrorStyle = 2132084202;
    public static int ThemeOverlay_ZendeskComponents_Field = 2132084203;
    public static int ThemeOverlay_ZendeskComponents_Item = 2132084204;
    public static int ThemeOverlay_ZendeskComponents_LoadingIndicatorStyle = 2132084205;
    public static int ThemeOverlay_ZendeskComponents_MessageComposer = 2132084206;
    public static int ThemeOverlay_ZendeskComponents_MessageLoadMoreStyle = 2132084207;
    public static int ThemeOverlay_ZendeskComponents_MessageReceipt = 2132084208;
    public static int ThemeOverlay_ZendeskComponents_QuickReplyOption = 2132084209;
    public static int ThemeOverlay_ZendeskComponents_TextCellStyle = 2132084210;
    public static int ThemeOverlay_ZendeskComponents_TextInputEditText_OutlinedBox_Dense = 2132084211;
    public static int ThemeOverlay_ZendeskComponents_TypingIndicatorCellStyle = 2132084212;
    public static int ThemeOverlay_ZendeskComponents_UnreadMessagesStyle = 2132084213;
    /**
     * This theme id, 2132084065, is lower than the overlay ids declared just above it, which is
     * one instance of the unsorted order in this class.
     */
    public static int Theme_ZendeskComponents = 2132084065;
    public static int Widget_ZendeskComponents_ActionButton = 2132084797;
    public static int Widget_ZendeskComponents_ConversationHeader_Description = 2132084798;
    public static int Widget_ZendeskComponents_ConversationHeader_Title = 2132084799;
    public static int Widget_ZendeskComponents_FormButton = 2132084800;
    public static int Widget_ZendeskComponents_ImageButton = 2132084801;
    public static int Widget_ZendeskComponents_MessageComposer_AttachButtonStyle = 2132084802;
    public static int Widget_ZendeskComponents_MessageComposer_AttachMenuStyle = 2132084803;
    public static int Widget_ZendeskComponents_MessageComposer_EditTextFieldStyle = 2132084804;
    public static int Widget_ZendeskComponents_MessageComposer_SendButtonStyle = 2132084805;
    public static int Widget_ZendeskComponents_TextInputEditText_OutlinedBox_Dense = 2132084806;
    public static int Widget_ZendeskComponents_Toolbar = 2132084807;
    public static int Zendesk_Conversation_Header = 2132084808;
    public static int Zendesk_Conversation_Header_Description = 2132084809;
    public static int Zendesk_Conversation_Header_Title = 2132084810;
    /**
     * The two shape appearance overlay ids and the bottom sheet dialog theme id lie below the rest
     * of the class, down to 2132082995, so no range check over this class can assume one
     * contiguous block.
     */
    public static int ShapeAppearanceOverlay_Button_Circle = 2132083758;
    public static int ShapeAppearanceOverlay_Pill = 2132083780;
    public static int BottomSheetDialogTheme = 2132082995;

    /**
     * The four lowercase attachment style ids run one apart, 2132084828 to 2132084831. They keep
     * their lowercase names, so they must be referenced exactly as written.
     */
    public static int article_attachment_title = 2132084828;
    public static int attachment_details_separator_style = 2132084829;
    public static int attachment_details_size = 2132084830;
    public static int attachment_type_style = 2132084831;
    public static int TextAppearance_ZendeskComponents_ArticleFeedbackBanner_Label = 2132083936;
    public static int TextAppearance_ZendeskComponents_ConversationCell_DateText = 2132083937;
    public static int TextAppearance_ZendeskComponents_ConversationCell_ShapeText = 2132083938;
    public static int TextAppearance_ZendeskComponents_ConversationCell_SubTitle = 2132083939;
    public static int TextAppearance_ZendeskComponents_ConversationCell_Title = 2132083940;
    public static int TextAppearance_ZendeskComponents_ConversationsListRetryErrorTitleStyle_SubTitle = 2132083941;
}
