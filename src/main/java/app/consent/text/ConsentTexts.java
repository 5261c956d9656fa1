package app.consent.text;

/**
 * Lithuanian texts for the consent screens. Each field is inherited from
 * ConsentLocalization.Strings and given its value here, not declared in this class.
 */
final class ConsentTexts extends ConsentLocalization.Strings {

  /**
   * Every field is assigned once here, so the texts are fixed when the object is built.
   */
  protected ConsentTexts() {
    dataTitle = "Duomenys"; // "Duomenys";
    adPersonalizationTitle = "Reklamų asmeninimas"; // "Reklamų asmeninimas";

    adPersonalizationDescription = "Tegu rodoma reklama būna jums aktualesnė."; // "Tegu rodoma reklama būna jums aktualesnė.";

    deleteDataTitle = "Ištrinti duomenis ir turinį"; // "Ištrinti duomenis ir turinį";
    deleteDataDescription = "Pašalinti visus duomenis ir turinį iš šios programos. Atkreipkite dėmesį, kad šitaip nustatysite programėlę iš naujo ir ištrinsite visus duomenis."; // "Pašalinti visus duomenis ir turinį iš šios programos. Atkreipkite dėmesį, kad šitaip nustatysite programėlę iš naujo ir ištrinsite visus duomenis.";

    adPersonalizationQuestion = "Ar pritaikyti reklamų asmeninimą?"; // "Ar pritaikyti reklamų asmeninimą?";
    adPersonalizationPrompt = "Tęsdami galite nustatyti asmeninių reklamų pasirinkimus."; // "Tęsdami galite nustatyti asmeninių reklamų pasirinkimus.";

    deleteConfirmationMessage = "Ar tikrai? Jei tęsite, visi duomenys ir turinys bus ištrinti. Daugiau negalėsime jums teikti savo paslaugų ir norėdami toliau naudotis šia programėle, turėsite patvirtinti."; // "Ar tikrai? Jei tęsite, visi duomenys ir turinys bus ištrinti. Daugiau negalėsime jums teikti savo paslaugų ir norėdami toliau naudotis šia programėle, turėsite patvirtinti.";

    // The delete, cancel and continue labels are written in capitals in the string itself, unlike
    // the try-again and reject labels.
    deleteButton = "IŠTRINTI"; // "IŠTRINTI";
    cancelButton = "ATŠAUKTI"; // "ATŠAUKTI";

    preparingAppMessage = "Programėlė rengiama..."; // "Programėlė rengiama...";
    preparingTermsMessage = "Sąlygos rengiamos..."; // "Sąlygos rengiamos...";

    thanksForDownloadingMessage = "Dėkojame, kad parsisiuntėte šią programėlę."; // "Dėkojame, kad parsisiuntėte šią programėlę.";
    acceptTermsIntro = "Kad programėlė veiktų, patvirtinkite tolesnes sąlygas"; // "Kad programėlė veiktų, patvirtinkite tolesnes sąlygas";
    noPersonalDataNotice = "Ši programėlė nenaudos ir nerinks jokių duomenų, kuriuos būtų galima kaip nors panaudoti jūsų identifikavimui."; // "Ši programėlė nenaudos ir nerinks jokių duomenų, kuriuos būtų galima kaip nors panaudoti jūsų identifikavimui.";

    termsUpdatedNotice = "Dėl naujųjų ES reglamentų, atnaujinome savo sąlygas."; // "Dėl naujųjų ES reglamentų, atnaujinome savo sąlygas.";
    reviewAndAcceptPrompt = "Peržiūrėkite ir patvirtinkite, kad galėtumėte toliau naudoti šią programėlę."; // "Peržiūrėkite ir patvirtinkite, kad galėtumėte toliau naudoti šią programėlę.";
    acceptTermsRequiredMessage = "Kad ši programėlė veiktų, patvirtinkite sąlygas."; // "Kad ši programėlė veiktų, patvirtinkite sąlygas.";

    tryAgainButton = "Pabandykite dar kartą"; // "Pabandykite dar kartą";
    rejectButton = "Atmesti"; // "Atmesti";

    continueButton = "TĘSTI";
    // Both fields hold "patvirtinkite", the same word that appears in acceptTermsIntro and
    // acceptTermsRequiredMessage. Changing one of these strings without the others makes them
    // differ.
    acceptLinkText = "patvirtinkite";
    acceptActionText = "patvirtinkite";
  }
}
