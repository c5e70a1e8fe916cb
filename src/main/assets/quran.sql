-- Sample Quran database, loaded by DatabaseHelper one statement at a time (each ends with ";" at a line end).
-- Surahs 1, 73, 96, 112, 113 and 114 only. Arabic text, counts, ruku ends and numbers, parah numbers and sajda
-- flags are real; translation, tafseer, word meanings and intros are placeholder samples, not a translation.
-- Column order matters: AyahTextService reads surah, surahintro and parah rows by position.
CREATE TABLE surah (id INTEGER PRIMARY KEY, surahnumber INTEGER, ayahcount INTEGER, rukucount INTEGER, namearabic TEXT, nameenglish TEXT, revelationorder INTEGER, type TEXT);
CREATE TABLE surahintro (id INTEGER PRIMARY KEY, surahnumber INTEGER, heading TEXT, text TEXT);
CREATE TABLE parah (parahnumber INTEGER PRIMARY KEY, parahname TEXT, nameenglish TEXT, ayahcount INTEGER);
CREATE TABLE ayah (id INTEGER PRIMARY KEY, surahnumber INTEGER, ayahnumber INTEGER, ayahtextqalam TEXT, ayahtextpdms TEXT, ayahtextmuhammadi TEXT, ayahtextplain TEXT, translation TEXT, tafseer TEXT, words TEXT, surahname TEXT, ruku INTEGER, sajda INTEGER, parahnumber INTEGER, rukuparahnumber INTEGER, rukusurahnumber INTEGER, parahdivision TEXT);
INSERT INTO surah VALUES
(1, 1, 7, 1, 'الفاتحة', 'Al-Fatihah', 5, 'Meccan'),
(73, 73, 20, 2, 'المزمل', 'Al-Muzzammil', 3, 'Meccan'),
(96, 96, 19, 1, 'العلق', 'Al-''Alaq', 1, 'Meccan'),
(112, 112, 4, 1, 'الإخلاص', 'Al-Ikhlas', 22, 'Meccan'),
(113, 113, 5, 1, 'الفلق', 'Al-Falaq', 20, 'Meccan'),
(114, 114, 6, 1, 'الناس', 'An-Nas', 21, 'Meccan');
INSERT INTO surahintro VALUES
(1, 1, 'Sample introduction: Al-Fatihah', 'Sample introduction to surah 1, Al-Fatihah: Meccan, 7 ayat, 1 ruku. Placeholder text for the intro screen.'),
(2, 73, 'Sample introduction: Al-Muzzammil', 'Sample introduction to surah 73, Al-Muzzammil: Meccan, 20 ayat, 2 ruku. Placeholder text for the intro screen.'),
(3, 73, 'Sample themes: Al-Muzzammil', 'A second sample page of the introduction to surah 73, to show paging.'),
(4, 96, 'Sample introduction: Al-''Alaq', 'Sample introduction to surah 96, Al-''Alaq: Meccan, 19 ayat, 1 ruku. Placeholder text for the intro screen.'),
(5, 112, 'Sample introduction: Al-Ikhlas', 'Sample introduction to surah 112, Al-Ikhlas: Meccan, 4 ayat, 1 ruku. Placeholder text for the intro screen.'),
(6, 113, 'Sample introduction: Al-Falaq', 'Sample introduction to surah 113, Al-Falaq: Meccan, 5 ayat, 1 ruku. Placeholder text for the intro screen.'),
(7, 114, 'Sample introduction: An-Nas', 'Sample introduction to surah 114, An-Nas: Meccan, 6 ayat, 1 ruku. Placeholder text for the intro screen.');
INSERT INTO parah VALUES
(1, 'الٓمٓ', 'Alif Lam Meem', 7),
(29, 'تَبَٰرَكَ ٱلَّذِي', 'Tabarakallazi', 20),
(30, 'عَمَّ', 'Amma', 34);
INSERT INTO ayah (id, surahnumber, ayahnumber, ayahtextqalam, ayahtextplain, translation, tafseer, words, surahname, ruku, sajda, parahnumber, rukuparahnumber, rukusurahnumber, parahdivision) VALUES
(1, 1, 1, 'بِسۡمِ ٱللَّهِ ٱلرَّحۡمَٰنِ ٱلرَّحِيمِ', 'بسم الله الرحمن الرحيم', 'Sample translation of Al-Fatihah ayah one (1)', '(1) Sample tafseer note on Al-Fatihah ayah one. (2) A second sample point.', 'بِسۡمِ : sample meaning 1 | ٱللَّهِ : sample meaning 2 | ٱلرَّحۡمَٰنِ : sample meaning 3 | ٱلرَّحِيمِ : sample meaning 4', 'الفاتحة', 0, 0, 1, 1, 1, 'الٓمٓ'),
(2, 1, 2, 'ٱلۡحَمۡدُ لِلَّهِ رَبِّ ٱلۡعَٰلَمِينَ', 'الحمد لله رب العلمين', 'Sample translation of Al-Fatihah ayah two (1)', '(1) Sample tafseer note on Al-Fatihah ayah two. (2) A second sample point.', 'ٱلۡحَمۡدُ : sample meaning 1 | لِلَّهِ : sample meaning 2 | رَبِّ : sample meaning 3 | ٱلۡعَٰلَمِينَ : sample meaning 4', 'الفاتحة', 0, 0, 1, 1, 1, ''),
(3, 1, 3, 'ٱلرَّحۡمَٰنِ ٱلرَّحِيمِ', 'الرحمن الرحيم', 'Sample translation of Al-Fatihah ayah three', '', 'ٱلرَّحۡمَٰنِ : sample meaning 1 | ٱلرَّحِيمِ : sample meaning 2', 'الفاتحة', 0, 0, 1, 1, 1, ''),
(4, 1, 4, 'مَٰلِكِ يَوۡمِ ٱلدِّينِ', 'ملك يوم الدين', 'Sample translation of Al-Fatihah ayah four', '', 'مَٰلِكِ : sample meaning 1 | يَوۡمِ : sample meaning 2 | ٱلدِّينِ : sample meaning 3', 'الفاتحة', 0, 0, 1, 1, 1, ''),
(5, 1, 5, 'إِيَّاكَ نَعۡبُدُ وَإِيَّاكَ نَسۡتَعِينُ', 'إياك نعبد وإياك نستعين', 'Sample translation of Al-Fatihah ayah five', '', 'إِيَّاكَ : sample meaning 1 | نَعۡبُدُ : sample meaning 2 | وَإِيَّاكَ : sample meaning 3 | نَسۡتَعِينُ : sample meaning 4', 'الفاتحة', 0, 0, 1, 1, 1, ''),
(6, 1, 6, 'ٱهۡدِنَا ٱلصِّرَٰطَ ٱلۡمُسۡتَقِيمَ', 'اهدنا الصرط المستقيم', 'Sample translation of Al-Fatihah ayah six', '', 'ٱهۡدِنَا : sample meaning 1 | ٱلصِّرَٰطَ : sample meaning 2 | ٱلۡمُسۡتَقِيمَ : sample meaning 3', 'الفاتحة', 0, 0, 1, 1, 1, ''),
(7, 1, 7, 'صِرَٰطَ ٱلَّذِينَ أَنۡعَمۡتَ عَلَيۡهِمۡ غَيۡرِ ٱلۡمَغۡضُوبِ عَلَيۡهِمۡ وَلَا ٱلضَّآلِّينَ', 'صرط الذين أنعمت عليهم غير المغضوب عليهم ولا الضالين', 'Sample translation of Al-Fatihah ayah seven', '', 'صِرَٰطَ : sample meaning 1 | ٱلَّذِينَ : sample meaning 2 | أَنۡعَمۡتَ : sample meaning 3 | عَلَيۡهِمۡ : sample meaning 4 | غَيۡرِ : sample meaning 5 | ٱلۡمَغۡضُوبِ : sample meaning 6 | عَلَيۡهِمۡ : sample meaning 7 | وَلَا : sample meaning 8 | ٱلضَّآلِّينَ : sample meaning 9', 'الفاتحة', 1, 0, 1, 1, 1, ''),
(5476, 73, 1, 'يَـٰٓأَيُّهَا ٱلۡمُزَّمِّلُ', 'يأيها المزمل', 'Sample translation of Al-Muzzammil ayah one (1)', '(1) Sample tafseer note on Al-Muzzammil ayah one. (2) A second sample point.', 'يَـٰٓأَيُّهَا : sample meaning 1 | ٱلۡمُزَّمِّلُ : sample meaning 2', 'المزمل', 0, 0, 29, 13, 1, ''),
(5477, 73, 2, 'قُمِ ٱلَّيۡلَ إِلَّا قَلِيلٗا', 'قم اليل إلا قليلا', 'Sample translation of Al-Muzzammil ayah two', '', '', 'المزمل', 0, 0, 29, 13, 1, ''),
(5478, 73, 3, 'نِّصۡفَهُۥٓ أَوِ ٱنقُصۡ مِنۡهُ قَلِيلًا', 'نصفه أو انقص منه قليلا', 'Sample translation of Al-Muzzammil ayah three', '', '', 'المزمل', 0, 0, 29, 13, 1, ''),
(5479, 73, 4, 'أَوۡ زِدۡ عَلَيۡهِ وَرَتِّلِ ٱلۡقُرۡءَانَ تَرۡتِيلًا', 'أو زد عليه ورتل القرءان ترتيلا', 'Sample translation of Al-Muzzammil ayah four', '', '', 'المزمل', 0, 0, 29, 13, 1, ''),
(5480, 73, 5, 'إِنَّا سَنُلۡقِي عَلَيۡكَ قَوۡلٗا ثَقِيلًا', 'إنا سنلقي عليك قولا ثقيلا', 'Sample translation of Al-Muzzammil ayah five', '', '', 'المزمل', 0, 0, 29, 13, 1, ''),
(5481, 73, 6, 'إِنَّ نَاشِئَةَ ٱلَّيۡلِ هِيَ أَشَدُّ وَطۡـٔٗا وَأَقۡوَمُ قِيلًا', 'إن ناشئة اليل هي أشد وطا وأقوم قيلا', 'Sample translation of Al-Muzzammil ayah six', '', '', 'المزمل', 0, 0, 29, 13, 1, ''),
(5482, 73, 7, 'إِنَّ لَكَ فِي ٱلنَّهَارِ سَبۡحٗا طَوِيلٗا', 'إن لك في النهار سبحا طويلا', 'Sample translation of Al-Muzzammil ayah seven', '', '', 'المزمل', 0, 0, 29, 13, 1, ''),
(5483, 73, 8, 'وَٱذۡكُرِ ٱسۡمَ رَبِّكَ وَتَبَتَّلۡ إِلَيۡهِ تَبۡتِيلٗا', 'واذكر اسم ربك وتبتل إليه تبتيلا', 'Sample translation of Al-Muzzammil ayah eight', '', '', 'المزمل', 0, 0, 29, 13, 1, ''),
(5484, 73, 9, 'رَّبُّ ٱلۡمَشۡرِقِ وَٱلۡمَغۡرِبِ لَآ إِلَٰهَ إِلَّا هُوَ فَٱتَّخِذۡهُ وَكِيلٗا', 'رب المشرق والمغرب لا إله إلا هو فاتخذه وكيلا', 'Sample translation of Al-Muzzammil ayah nine', '', '', 'المزمل', 0, 0, 29, 13, 1, ''),
(5485, 73, 10, 'وَٱصۡبِرۡ عَلَىٰ مَا يَقُولُونَ وَٱهۡجُرۡهُمۡ هَجۡرٗا جَمِيلٗا', 'واصبر على ما يقولون واهجرهم هجرا جميلا', 'Sample translation of Al-Muzzammil ayah ten', '', '', 'المزمل', 0, 0, 29, 13, 1, ''),
(5486, 73, 11, 'وَذَرۡنِي وَٱلۡمُكَذِّبِينَ أُوْلِي ٱلنَّعۡمَةِ وَمَهِّلۡهُمۡ قَلِيلًا', 'وذرني والمكذبين أولي النعمة ومهلهم قليلا', 'Sample translation of Al-Muzzammil ayah eleven', '', '', 'المزمل', 0, 0, 29, 13, 1, ''),
(5487, 73, 12, 'إِنَّ لَدَيۡنَآ أَنكَالٗا وَجَحِيمٗا', 'إن لدينا أنكالا وجحيما', 'Sample translation of Al-Muzzammil ayah twelve', '', '', 'المزمل', 0, 0, 29, 13, 1, ''),
(5488, 73, 13, 'وَطَعَامٗا ذَا غُصَّةٖ وَعَذَابًا أَلِيمٗا', 'وطعاما ذا غصة وعذابا أليما', 'Sample translation of Al-Muzzammil ayah thirteen', '', '', 'المزمل', 0, 0, 29, 13, 1, ''),
(5489, 73, 14, 'يَوۡمَ تَرۡجُفُ ٱلۡأَرۡضُ وَٱلۡجِبَالُ وَكَانَتِ ٱلۡجِبَالُ كَثِيبٗا مَّهِيلًا', 'يوم ترجف الأرض والجبال وكانت الجبال كثيبا مهيلا', 'Sample translation of Al-Muzzammil ayah fourteen', '', '', 'المزمل', 0, 0, 29, 13, 1, ''),
(5490, 73, 15, 'إِنَّآ أَرۡسَلۡنَآ إِلَيۡكُمۡ رَسُولٗا شَٰهِدًا عَلَيۡكُمۡ كَمَآ أَرۡسَلۡنَآ إِلَىٰ فِرۡعَوۡنَ رَسُولٗا', 'إنا أرسلنا إليكم رسولا شهدا عليكم كما أرسلنا إلى فرعون رسولا', 'Sample translation of Al-Muzzammil ayah fifteen', '', '', 'المزمل', 0, 0, 29, 13, 1, ''),
(5491, 73, 16, 'فَعَصَىٰ فِرۡعَوۡنُ ٱلرَّسُولَ فَأَخَذۡنَٰهُ أَخۡذٗا وَبِيلٗا', 'فعصى فرعون الرسول فأخذنه أخذا وبيلا', 'Sample translation of Al-Muzzammil ayah sixteen', '', '', 'المزمل', 0, 0, 29, 13, 1, ''),
(5492, 73, 17, 'فَكَيۡفَ تَتَّقُونَ إِن كَفَرۡتُمۡ يَوۡمٗا يَجۡعَلُ ٱلۡوِلۡدَٰنَ شِيبًا', 'فكيف تتقون إن كفرتم يوما يجعل الولدن شيبا', 'Sample translation of Al-Muzzammil ayah seventeen', '', '', 'المزمل', 0, 0, 29, 13, 1, ''),
(5493, 73, 18, 'ٱلسَّمَآءُ مُنفَطِرُۢ بِهِۦۚ كَانَ وَعۡدُهُۥ مَفۡعُولًا', 'السماء منفطر به كان وعده مفعولا', 'Sample translation of Al-Muzzammil ayah eighteen', '', '', 'المزمل', 0, 0, 29, 13, 1, ''),
(5494, 73, 19, 'إِنَّ هَٰذِهِۦ تَذۡكِرَةٞۖ فَمَن شَآءَ ٱتَّخَذَ إِلَىٰ رَبِّهِۦ سَبِيلًا', 'إن هذه تذكرة فمن شاء اتخذ إلى ربه سبيلا', 'Sample translation of Al-Muzzammil ayah nineteen', '', '', 'المزمل', 1, 0, 29, 13, 1, ''),
(5495, 73, 20, '۞إِنَّ رَبَّكَ يَعۡلَمُ أَنَّكَ تَقُومُ أَدۡنَىٰ مِن ثُلُثَيِ ٱلَّيۡلِ وَنِصۡفَهُۥ وَثُلُثَهُۥ وَطَآئِفَةٞ مِّنَ ٱلَّذِينَ مَعَكَۚ وَٱللَّهُ يُقَدِّرُ ٱلَّيۡلَ وَٱلنَّهَارَۚ عَلِمَ أَن لَّن تُحۡصُوهُ فَتَابَ عَلَيۡكُمۡۖ فَٱقۡرَءُواْ مَا تَيَسَّرَ مِنَ ٱلۡقُرۡءَانِۚ عَلِمَ أَن سَيَكُونُ مِنكُم مَّرۡضَىٰ وَءَاخَرُونَ يَضۡرِبُونَ فِي ٱلۡأَرۡضِ يَبۡتَغُونَ مِن فَضۡلِ ٱللَّهِ وَءَاخَرُونَ يُقَٰتِلُونَ فِي سَبِيلِ ٱللَّهِۖ فَٱقۡرَءُواْ مَا تَيَسَّرَ مِنۡهُۚ وَأَقِيمُواْ ٱلصَّلَوٰةَ وَءَاتُواْ ٱلزَّكَوٰةَ وَأَقۡرِضُواْ ٱللَّهَ قَرۡضًا حَسَنٗاۚ وَمَا تُقَدِّمُواْ لِأَنفُسِكُم مِّنۡ خَيۡرٖ تَجِدُوهُ عِندَ ٱللَّهِ هُوَ خَيۡرٗا وَأَعۡظَمَ أَجۡرٗاۚ وَٱسۡتَغۡفِرُواْ ٱللَّهَۖ إِنَّ ٱللَّهَ غَفُورٞ رَّحِيمُۢ', 'إن ربك يعلم أنك تقوم أدنى من ثلثي اليل ونصفه وثلثه وطائفة من الذين معك والله يقدر اليل والنهار علم أن لن تحصوه فتاب عليكم فاقرءوا ما تيسر من القرءان علم أن سيكون منكم مرضى وءاخرون يضربون في الأرض يبتغون من فضل الله وءاخرون يقتلون في سبيل الله فاقرءوا ما تيسر منه وأقيموا الصلوة وءاتوا الزكوة وأقرضوا الله قرضا حسنا وما تقدموا لأنفسكم من خير تجدوه عند الله هو خيرا وأعظم أجرا واستغفروا الله إن الله غفور رحيم', 'Sample translation of Al-Muzzammil ayah twenty (1)', '(1) Sample tafseer note on Al-Muzzammil ayah twenty. (2) A second sample point.', '', 'المزمل', 1, 0, 29, 14, 2, ''),
(6107, 96, 1, 'ٱقۡرَأۡ بِٱسۡمِ رَبِّكَ ٱلَّذِي خَلَقَ', 'اقرأ باسم ربك الذي خلق', 'Sample translation of Al-''Alaq ayah one (1)', '(1) Sample tafseer note on Al-''Alaq ayah one. (2) A second sample point.', '', 'العلق', 0, 0, 30, 21, 1, ''),
(6108, 96, 2, 'خَلَقَ ٱلۡإِنسَٰنَ مِنۡ عَلَقٍ', 'خلق الإنسن من علق', 'Sample translation of Al-''Alaq ayah two', '', '', 'العلق', 0, 0, 30, 21, 1, ''),
(6109, 96, 3, 'ٱقۡرَأۡ وَرَبُّكَ ٱلۡأَكۡرَمُ', 'اقرأ وربك الأكرم', 'Sample translation of Al-''Alaq ayah three', '', '', 'العلق', 0, 0, 30, 21, 1, ''),
(6110, 96, 4, 'ٱلَّذِي عَلَّمَ بِٱلۡقَلَمِ', 'الذي علم بالقلم', 'Sample translation of Al-''Alaq ayah four', '', '', 'العلق', 0, 0, 30, 21, 1, ''),
(6111, 96, 5, 'عَلَّمَ ٱلۡإِنسَٰنَ مَا لَمۡ يَعۡلَمۡ', 'علم الإنسن ما لم يعلم', 'Sample translation of Al-''Alaq ayah five', '', '', 'العلق', 0, 0, 30, 21, 1, ''),
(6112, 96, 6, 'كَلَّآ إِنَّ ٱلۡإِنسَٰنَ لَيَطۡغَىٰٓ', 'كلا إن الإنسن ليطغى', 'Sample translation of Al-''Alaq ayah six', '', '', 'العلق', 0, 0, 30, 21, 1, ''),
(6113, 96, 7, 'أَن رَّءَاهُ ٱسۡتَغۡنَىٰٓ', 'أن رءاه استغنى', 'Sample translation of Al-''Alaq ayah seven', '', '', 'العلق', 0, 0, 30, 21, 1, ''),
(6114, 96, 8, 'إِنَّ إِلَىٰ رَبِّكَ ٱلرُّجۡعَىٰٓ', 'إن إلى ربك الرجعى', 'Sample translation of Al-''Alaq ayah eight', '', '', 'العلق', 0, 0, 30, 21, 1, ''),
(6115, 96, 9, 'أَرَءَيۡتَ ٱلَّذِي يَنۡهَىٰ', 'أرءيت الذي ينهى', 'Sample translation of Al-''Alaq ayah nine', '', '', 'العلق', 0, 0, 30, 21, 1, ''),
(6116, 96, 10, 'عَبۡدًا إِذَا صَلَّىٰٓ', 'عبدا إذا صلى', 'Sample translation of Al-''Alaq ayah ten', '', '', 'العلق', 0, 0, 30, 21, 1, ''),
(6117, 96, 11, 'أَرَءَيۡتَ إِن كَانَ عَلَى ٱلۡهُدَىٰٓ', 'أرءيت إن كان على الهدى', 'Sample translation of Al-''Alaq ayah eleven', '', '', 'العلق', 0, 0, 30, 21, 1, ''),
(6118, 96, 12, 'أَوۡ أَمَرَ بِٱلتَّقۡوَىٰٓ', 'أو أمر بالتقوى', 'Sample translation of Al-''Alaq ayah twelve', '', '', 'العلق', 0, 0, 30, 21, 1, ''),
(6119, 96, 13, 'أَرَءَيۡتَ إِن كَذَّبَ وَتَوَلَّىٰٓ', 'أرءيت إن كذب وتولى', 'Sample translation of Al-''Alaq ayah thirteen', '', '', 'العلق', 0, 0, 30, 21, 1, ''),
(6120, 96, 14, 'أَلَمۡ يَعۡلَم بِأَنَّ ٱللَّهَ يَرَىٰ', 'ألم يعلم بأن الله يرى', 'Sample translation of Al-''Alaq ayah fourteen', '', '', 'العلق', 0, 0, 30, 21, 1, ''),
(6121, 96, 15, 'كَلَّا لَئِن لَّمۡ يَنتَهِ لَنَسۡفَعَۢا بِٱلنَّاصِيَةِ', 'كلا لئن لم ينته لنسفعا بالناصية', 'Sample translation of Al-''Alaq ayah fifteen', '', '', 'العلق', 0, 0, 30, 21, 1, ''),
(6122, 96, 16, 'نَاصِيَةٖ كَٰذِبَةٍ خَاطِئَةٖ', 'ناصية كذبة خاطئة', 'Sample translation of Al-''Alaq ayah sixteen', '', '', 'العلق', 0, 0, 30, 21, 1, ''),
(6123, 96, 17, 'فَلۡيَدۡعُ نَادِيَهُۥ', 'فليدع ناديه', 'Sample translation of Al-''Alaq ayah seventeen', '', '', 'العلق', 0, 0, 30, 21, 1, ''),
(6124, 96, 18, 'سَنَدۡعُ ٱلزَّبَانِيَةَ', 'سندع الزبانية', 'Sample translation of Al-''Alaq ayah eighteen', '', '', 'العلق', 0, 0, 30, 21, 1, ''),
(6125, 96, 19, 'كَلَّا لَا تُطِعۡهُ وَٱسۡجُدۡۤ وَٱقۡتَرِب۩', 'كلا لا تطعه واسجد واقترب', 'Sample translation of Al-''Alaq ayah nineteen (1)', '(1) Sample tafseer note on Al-''Alaq ayah nineteen. (2) A second sample point.', '', 'العلق', 1, 1, 30, 21, 1, ''),
(6222, 112, 1, 'قُلۡ هُوَ ٱللَّهُ أَحَدٌ', 'قل هو الله أحد', 'Sample translation of Al-Ikhlas ayah one (1)', '(1) Sample tafseer note on Al-Ikhlas ayah one. (2) A second sample point.', 'قُلۡ : sample meaning 1 | هُوَ : sample meaning 2 | ٱللَّهُ : sample meaning 3 | أَحَدٌ : sample meaning 4', 'الإخلاص', 0, 0, 30, 37, 1, ''),
(6223, 112, 2, 'ٱللَّهُ ٱلصَّمَدُ', 'الله الصمد', 'Sample translation of Al-Ikhlas ayah two', '', 'ٱللَّهُ : sample meaning 1 | ٱلصَّمَدُ : sample meaning 2', 'الإخلاص', 0, 0, 30, 37, 1, ''),
(6224, 112, 3, 'لَمۡ يَلِدۡ وَلَمۡ يُولَدۡ', 'لم يلد ولم يولد', 'Sample translation of Al-Ikhlas ayah three', '', 'لَمۡ : sample meaning 1 | يَلِدۡ : sample meaning 2 | وَلَمۡ : sample meaning 3 | يُولَدۡ : sample meaning 4', 'الإخلاص', 0, 0, 30, 37, 1, ''),
(6225, 112, 4, 'وَلَمۡ يَكُن لَّهُۥ كُفُوًا أَحَدُۢ', 'ولم يكن له كفوا أحد', 'Sample translation of Al-Ikhlas ayah four', '', 'وَلَمۡ : sample meaning 1 | يَكُن : sample meaning 2 | لَّهُۥ : sample meaning 3 | كُفُوًا : sample meaning 4 | أَحَدُۢ : sample meaning 5', 'الإخلاص', 1, 0, 30, 37, 1, ''),
(6226, 113, 1, 'قُلۡ أَعُوذُ بِرَبِّ ٱلۡفَلَقِ', 'قل أعوذ برب الفلق', 'Sample translation of Al-Falaq ayah one', '', '', 'الفلق', 0, 0, 30, 38, 1, ''),
(6227, 113, 2, 'مِن شَرِّ مَا خَلَقَ', 'من شر ما خلق', 'Sample translation of Al-Falaq ayah two', '', '', 'الفلق', 0, 0, 30, 38, 1, ''),
(6228, 113, 3, 'وَمِن شَرِّ غَاسِقٍ إِذَا وَقَبَ', 'ومن شر غاسق إذا وقب', 'Sample translation of Al-Falaq ayah three', '', '', 'الفلق', 0, 0, 30, 38, 1, ''),
(6229, 113, 4, 'وَمِن شَرِّ ٱلنَّفَّـٰثَٰتِ فِي ٱلۡعُقَدِ', 'ومن شر النفثت في العقد', 'Sample translation of Al-Falaq ayah four', '', '', 'الفلق', 0, 0, 30, 38, 1, ''),
(6230, 113, 5, 'وَمِن شَرِّ حَاسِدٍ إِذَا حَسَدَ', 'ومن شر حاسد إذا حسد', 'Sample translation of Al-Falaq ayah five', '', '', 'الفلق', 1, 0, 30, 38, 1, ''),
(6231, 114, 1, 'قُلۡ أَعُوذُ بِرَبِّ ٱلنَّاسِ', 'قل أعوذ برب الناس', 'Sample translation of An-Nas ayah one (1)', '(1) Sample tafseer note on An-Nas ayah one. (2) A second sample point.', '', 'الناس', 0, 0, 30, 39, 1, ''),
(6232, 114, 2, 'مَلِكِ ٱلنَّاسِ', 'ملك الناس', 'Sample translation of An-Nas ayah two', '', '', 'الناس', 0, 0, 30, 39, 1, ''),
(6233, 114, 3, 'إِلَٰهِ ٱلنَّاسِ', 'إله الناس', 'Sample translation of An-Nas ayah three', '', '', 'الناس', 0, 0, 30, 39, 1, ''),
(6234, 114, 4, 'مِن شَرِّ ٱلۡوَسۡوَاسِ ٱلۡخَنَّاسِ', 'من شر الوسواس الخناس', 'Sample translation of An-Nas ayah four', '', '', 'الناس', 0, 0, 30, 39, 1, ''),
(6235, 114, 5, 'ٱلَّذِي يُوَسۡوِسُ فِي صُدُورِ ٱلنَّاسِ', 'الذي يوسوس في صدور الناس', 'Sample translation of An-Nas ayah five', '', '', 'الناس', 0, 0, 30, 39, 1, ''),
(6236, 114, 6, 'مِنَ ٱلۡجِنَّةِ وَٱلنَّاسِ', 'من الجنة والناس', 'Sample translation of An-Nas ayah six', '', '', 'الناس', 1, 0, 30, 39, 1, '');
-- The sample has one Arabic script, so every font's column holds the same text.
UPDATE ayah SET ayahtextpdms = ayahtextqalam, ayahtextmuhammadi = ayahtextqalam;
