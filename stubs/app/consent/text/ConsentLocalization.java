// Stand-in for the consent screens' localization (part of the after-call SDK): the set of texts that
// each language's class (such as ConsentTexts) fills in.
package app.consent.text;

public class ConsentLocalization {
    public static class Strings {
        public String dataTitle, adPersonalizationTitle, adPersonalizationDescription, deleteDataTitle,
                deleteDataDescription, adPersonalizationQuestion, adPersonalizationPrompt,
                deleteConfirmationMessage, deleteButton, cancelButton, preparingAppMessage,
                preparingTermsMessage, thanksForDownloadingMessage, acceptTermsIntro, noPersonalDataNotice,
                termsUpdatedNotice, reviewAndAcceptPrompt, acceptTermsRequiredMessage, tryAgainButton,
                rejectButton, continueButton, acceptLinkText, acceptActionText;
    }
}
