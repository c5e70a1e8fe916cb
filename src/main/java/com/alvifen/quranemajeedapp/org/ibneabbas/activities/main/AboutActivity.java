/*
 * Displays one of three built-in Urdu texts in a single TextView under a toolbar, chosen by the
 * "type" string extra of the launching intent. onCreate runs a fixed sequence. initParams turns
 * the extra into two flags, and loadToolbar reads those flags to pick the title. initTextView
 * styles the view from the stored Urdu font and size settings, then getText reads the same flags
 * to pick the body handed to TextUtil. The flags are the only state these steps share, so
 * initParams has to run before the two methods that read them.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.activities.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.TextUtil;

// About Quran Application, Author, and Translation related strings
public class AboutActivity extends AppCompatActivity {

    /**
     * Holds the activity itself and is set at construction, so it is usable at the top of onCreate
     * and is passed to the helper utilities as their Context.
     */
    private final Context context = this;
    /**
     * True only when the intent's type extra equals "authorIntro" ignoring case; it decides both
     * the toolbar title and the body text.
     */
    private boolean authorIntro;
    /**
     * Set from the same extra as authorIntro, so the two can never both be true, because one
     * string cannot equal both values.
     */
    private boolean tafseerIntro;
    /**
     * Bound in initTextView and null until then, so text can only be applied after that call.
     */
    private TextView textView;


    /**
     * Builds the screen in an order the later steps depend on; nothing here reads
     * savedInstanceState, so a recreated activity rebuilds everything from the intent again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView, so any theme it applies is already in place when the
        // layout is inflated.
        AyahUtil.setupTheme(context, this.getWindow(), false);
        setContentView(R.layout.activity_about);

        // initParams must come first: loadToolbar and getText both branch on its flags, and would
        // otherwise always take the app introduction path.
        initParams();
        loadToolbar();
        initTextView();

        // Styling from initTextView is already applied before the text is set, and textView must
        // be bound by this point.
        String text = getText();
        TextUtil.setHtmlText(textView, text);
    }

    /**
     * Starts from the app introduction and replaces it only when a flag is set, checking
     * authorIntro before tafseerIntro. Example: a type extra of "TafseerIntro" sets tafseerIntro,
     * so the tafseer text is returned; no extra, or any other value, leaves the app introduction.
     */
    private String getText() {
        String text = getAppIntroductionText();
        if (authorIntro) {
            text = getAuthorIntroductionText();
        } else if(tafseerIntro){
            text = getTafseerIntroductionText();
        }
        return text;
    }

    /**
     * Looks up the text view and applies the Urdu font, size and optional line spacing chosen in
     * settings, read through the Settings and PreferenceUtil helpers each time onCreate runs.
     */
    private void initTextView() {
        textView = findViewById(R.id.about_text);
        Typeface typeface = Settings.UrduFont.getSelectedFont(context);
        textView.setTypeface(typeface);
        // setTextSize with a single argument treats the value as sp.
        textView.setTextSize(PreferenceUtil.getUrduTextFontSize(context));

        boolean applySpacing = Settings.UrduFont.applyLineSpacing(context);
        if(applySpacing) {
            // The Android arguments are an added amount and a multiplier, giving height × 1.1 +
            // 1.1 px; for example a 40 px line becomes 40 × 1.1 + 1.1 = 45.1 px.
            textView.setLineSpacing(1.1f, 1.1f);
        }
    }

    /**
     * getStringExtra gives null when the extra is absent, and equalsIgnoreCase called on the
     * literal returns false for null, so both flags stay false and the default title and text are
     * used.
     */
    private void initParams() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        authorIntro = "authorIntro".equalsIgnoreCase(type);
        tafseerIntro = "tafseerIntro".equalsIgnoreCase(type);
    }

    /**
     * Installs the layout's toolbar as the action bar and titles it with the string resource
     * matching the flags, using the same priority as getText so title and body agree. All title
     * and Up setup is skipped if getSupportActionBar returns null.
     */
    private void loadToolbar() {

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            Resources r = this.getResources();
            String title = r.getString(R.string.app_introduction);
            if(authorIntro){
                title = r.getString(R.string.main_menu_author_introduction);
            } else if(tafseerIntro){
                title = r.getString(R.string.main_menu_tafseer_introduction);
            }

            actionBar.setTitle(title);
            // Shows the Up arrow, whose clicks reach onOptionsItemSelected with the id
            // android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * A click on Up closes this screen with finish; the super result is still returned for every
     * item, including home.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returns the default body as one literal: Urdu paragraphs separated by lines of dashes, with
     * newline characters at each break. The text lives in code rather than in string resources, so
     * it does not change with the device locale.
     */
    private String getAppIntroductionText() {
return  "ہر طرح کی تعریف اور حمدوثنا اللہ تعالیٰ ہی کے لئے ہے جو تمام جہانوں کا پروردگار ہے اور کروڑ ہا درود و سلام اللہ کے پیارے نبی محمد مصطفیٰ ﷺ کی ذاتِ اقدس پر۔\n"
+ "-------------------\n"
+"اللہ تعالیٰ کا فضل اور احسان ہے کہ اُس نے اِس عاجز اور کم علم بندے کو اپنے کلامِ پاک کی خدمت کی توفیق عطا فرمائی۔ میرا اس بات پر کامل یقین ہے کہ انسان کی دنیا اور ا\u0653خرت کی حقیقی فلاح کا واحد ذریعہ قرا\u0653ن و سنت کی اتباع ہے۔ بحیثیت مسلمان ہماری ذمہ داری ہے کہ قرا\u0653ن و سنت کو سمجھیں، اس پر عمل کریں اور دوسرے لوگوں تک اس تعلیم کو پہنچائیں۔ یہی احساسِ ذمہ داری اس اپلیکیشن کے بنانے کا موجب بنا جس کے پیش نظر یہ ضرورت تھی کہ قرا\u0653ن و سنت کی تعلیمات کو اس انداز میں پیش کیا جائے کہ ہم ا\u0653سانی اور سہولت کے ساتھ ان کو پڑھ سکیں، سمجھ سکیں اور اپنے عزیز و اقارب تک اس تعلیم کو پہنچا سکیں۔\n"
+"-------------------\n"
+"اس اپلیکیشن کا ٹیسکٹ ڈیٹا ایزی قرا\u0653ن و حدیث سافٹ ویئر، قرا\u0653ن ایکسپلورر ڈاٹ کام، تنزیل ڈاٹ نیٹ، علم دین ڈاٹ کام اور خزائن الہدایت سافٹ ویئر سے لیا گیا ہے۔ رنگین تجوید کا کوڈ گرین ٹیک فاو\u0654نڈیشن نے فراہم کیا۔ جن حضرات نے ان سافٹ ویئر اور ویب سائٹ کو بنانے میں اپنی خدمات سرانجام دیں میں ان سب کا تہہ دل سے مشکور ہوں اور دعاگو ہوں کہ اللہ تعالیٰ ان کو اس خدمت کے لئے دنیا اور ا\u0653خرت میں اجر عظیم عطا فرمائے۔ ا\u0653مین\n"
+"-------------------\n"
+"الحمد للہ، محض اللہ تعالیٰ کے فضل اور احسان سے ہم نے اس ایپ کو بغیر کسی معاوضے کے تیار کیا ہے اور پلے سٹور پر فی سبیل اللہ شائع کیا ہے۔ اس سے ہمارا مقصد کوئی مالی فوائد حاصل کرنا نہیں بلکہ صرف اللہ تعالیٰ کی رضا اور خوشنودی ہے۔ اس لئے ہم نے اس میں کوئی اشتہارات نہیں لگائے اور کسی قسم کی فنڈنگ اور عطیات کا بھی تقاضا نہیں کرتے۔ الحمد للہ، اس کار خیر کی توفیق پر ہم اللہ  تعالیٰ کا شکر ادا کرتے ہیں اور  اللہ تعالیٰ ہی سے اس کے اجر کی امید رکھتے ہیں انشاءاللہ  (ان اجری الا علی اللہ)۔\n"
+"-------------------\n"
+"ا\u0653خر میں اللہ تعالیٰ سے دعا ہے کہ وہ اس چھوٹی سی کاوش کو ہم سب کے ایمان اور عمل میں ترقی کا ذریعہ بنائے، اس کو بناتے وقت ہم سے جو غلطیاں اور کوتاہیاں ہوئیں انہیں معاف فرمائے اور اپنی لامحدود رحمت کی وجہ سے میری، میرے والدین، عزیز و اقارب اور پوری امت مسلمہ کی بخشش فرمائے۔ ا\u0653مین\n"
+"طالبِ دعا\n"
+"احمد کریم";
    }

    private String getAuthorIntroductionText() {
        return "";
    }

    /**
     * Returns the body used when tafseerIntro is set, a long Urdu text built by concatenating
     * string literals that each end in a newline. Some literals also carry tab characters and
     * Unicode escapes, which become part of the displayed text as written.
     */
    private String getTafseerIntroductionText() {

        return "تفسیر ابن عباس (تنویر المقب اس من تفسیر ابن عباس)\n"
                + "اردو ترجمہ قرا\u0653ن: فتح محمد جالندہری\n"

                + "تعارف کتاب و امتیازی خصوصیات :\n"
                + "یہ تفسیر در اصل ایک عربی تفسیر \" تنویر المقب اس من تفسیر ابن عباس \" کا اردو ترجمہ ہے : \n"
                + "اصل عربی تفسیر کے مصنف ابو الطاہر محمد بن یعقوب بن محمد بن بن ابراہیم نجد الدین الشیرازی الشافعی ہیں۔ اور یہ تفسیر تفسیر قرآن سے متعلق حضرت ابن عباس (رض) کی روایات کا مجموعہ ہے :\n"

                + "اس تفسیر کے اردو ترجمہ کا کام پر وفسیر حافظ محمد سعید احمد عاطف نے سر انجام دیا ہے۔ ذیل میں ، اس کتاب کا مختصر تعارف، پیش ہے :\n"

                + "عربی تفسیر \" تنویر المقب اس \"\n"
                + "اس تفسیر \" تنویر المقب اس \" کے حوالے سے اسلاف کی آراء مختلف فیہ ہیں۔ اس کی اسناد کے متعلق بھی گفتگو کی خاصی گنجائش ہے، لیکن حقیقت یہ ہے کہ اس کی متعدد روایات صحاح ستہ و دیگر کتب حدیث مثلا : مسند احمد بن حنبل، مسند ابی داود الطیالسی، مسند الشافعی، مسند الحمیدی، معجم طبرانی، المنتقی لابن جارود، سنن دارمی، سنن الدارقطنی میں موجود ہیں۔ اس کے علاوہ صحابہ کے اقوال و آثار بھی ہیں۔ لغتِ عرب، تاریخ عرب، ایام العرب سے استشہاد و استناد بھی ہے۔ حضرت ابن عباس (رض) کی روایات سے مزین ہیں۔ ان تمام شواہد اور قرائن کی موجودگی میں اس مجموعہ روایات ابن عباس سے بےاعتنائی، قرینِ انصاف نہیں۔ پھر یہ تفسیر ایک طویل عرصے سے ہزاروں کی تعداد میں دنیا کے مختلف حصوں میں زیور طبع سے آراستہ ہورہی ہے اور اہل علم اس سے استفادہ بھی کرتے رہے ہیں۔ اور ہمارے پاس ابن عباس (رض) جیسے مفسر اعظم کی تفسیری آراء کا اس کے علاوہ کوئی اور مجموعہ نہیں ہے۔ اس تفسیر کا ایک قلمی نسخہ پنجاب پبلک لائبریری لاہور میں موجود ہے۔ یہ تفسیر 1314 ھ کو امام سیوطی کی تفسیر در منثور کے حواشی پر مصر سے شائع ہوئی اور مستقل طور پر 1316 ھ کو مصر سے چھپی اور برصغیر میں کئی مرتبہ شائع ہوئی، 1285 ھ کو شاہ ولی اللہ کے ترجمہ قرآن کے ساتھ اور پھر شاہ رفیع الدین کے اردو ترجمہ کے حاشیہ پر بھی شائع ہوئی ۔ اردو ترجمہ پہلی بار 1926 ء میں آگرہ سے شائع ہوا اور 1970 میں مولانا عابد الرحمن صدیقی کے ترجمہ کو کلام کمپنی کراچی نے شائع کیا۔ \n"

                + "تعارف مفسر :\n"
                + "نام و نسب \n"
                + "آپ کا نام عبداللہ، ابوالعباس کنیت تھا۔ آپ کے والد کا نام حضرت عباس (رض) اور والدہ کا نام ام\u200fالفضل لبابہ (رض) عنہا تھا۔ آپ کا شجرہِ نسب یہ ہے۔\n"
                + "عبداللہ بن العباس بن عبد المطلب بن ہاشم بن عبد مناف۔\n"
                + "آپ کے والد حضرت عباس (رض) نبی کریم (صلی اللہ علیہ وآلہ وسلم) کے سگے چچا تھے۔ اس طرح آپ آنحضرت (صلی اللہ علیہ وآلہ وسلم) کے ابن عم تھے۔ آپ (رض) ام المومنین حضرت میمونہ (رض) کے خواہرزادہ تھے کیونکہ آپ (رض) کی والدہ ام الفضل (رض) اور حضرت میمونہ (رض) حقیقی بہنیں تھیں۔\n"

                + "پیدائش \n"
                + "حضرت عبداللہ ابن عباس کی پیدائش ہجرت سے 3 برس قبل شعب ابی طالب میں محصوریت کے دوران ہوئی تھی۔ آپ کی پیدائش کے بعد حضرت عباس (رض) آپ کے بارگاہِ رسالت میں لے کر آئے تو آپ (صلی اللہ علیہ وآلہ وسلم) نے انکے منہ میں اپنا لعاب دہن ڈال کر آپ کے حق میں دعا فرمائی۔\n"

                + "قبولِ اسلام \n"
                + "آپ کے والد محترم حضرت عباس (رض) نے اگرچہ فتح مکہ کے بعد اسلام قبول کیا، لیکن آپ کی والدہ حضرت ام الفضل (رض) نے ابتدا میں ہی داعی توحید کو لبیک کہا تھا۔ اس لئے آپ کی پرورش توحید کے سائے میں ہوئی۔\n"

                + "ہجرت \n"
                + "حضرت عباس (رض) 8 ہجری میں اپنے اہل و عیال کے ساتھ ہجرت کر کے مدینہ منورہ پہنچے۔ اس وقت آپ کی عمر تقریباً 11 سال تھی۔ آپ اپنے والد کے حکم سے بیشتر اوقات بارگاہِ نبوت میں حاضر ہوتے تھے۔\n"
                + "عہد طفولیت میں مصاحبتِ رسول \n"
                + "آپ کی مصاحبت رسول (صلی اللہ علیہ وآلہ وسلم) کا جو زمانہ پایا، دراصل وہ آپ کے لڑکپن کا زمانہ تھا۔ تاہم آپ نبی کریم (صلی اللہ علیہ وآلہ وسلم) کی صحبت میں اکثر رہتے۔ ام المومینین حضرت میمونہ (رض) آپ کی خالہ تھی اور آپ سے بہت شفقت رکھتیں تھیں اس لیے آپ اکثر انے خدمت میں حاضر رہتے تھے اور کئی دفع رات میں انکے گھر پر ہی سو جاتے تھے۔ اس طرح انکو رسول اللہ (صلی اللہ علیہ وآلہ وسلم) کی صحبت سے مستفیض ہونے کا بہترین موقع میسر تھا۔ آپ ایسے ہی ایک رات کا ذکر کرتے ہوئے فرمایا۔\n"
                + "”\tایک مرتبہ میں اپنی خالہ کے پاس سو رہا تھا، آپ (صلی اللہ علیہ وآلہ وسلم) تشریف لائے اور چار رکعت پڑھ کر استراحت فرما ہوئے، پھر کچھ رات باقی تھی کے آپ بیدار ہوئے اور مشکیزہ کے پانی سے وضو کر کے نماز پڑھنے لگے میں بھی اٹھ کر بائیں طرف کھڑا ہوگیا۔ آپ نے میرا سر پکڑ کر مجھے داہنی طوف کھڑا کرلیا۔\t“\n"
                + "آپ کے حق میں نبی کریم (صلی اللہ علیہ وآلہ وسلم) کی دعا \n"
                + "اسی طرح ایک بار رسول اللہ (صلی اللہ علیہ وآلہ وسلم) نماز کے لئے بیدار ہوئے تو آپ (رض) نے وضو کے لئے پنی لا کر رکھ دیا۔ آپ (صلی اللہ علیہ وآلہ وسلم) نے وضو سے فراخت کے بعد پوچھا کے پانی کون لایا تھا۔ حضرت میمونہ (رض) نے حضرت عبداللہ بن عباس کا نام لیا تو آپ (صلی اللہ علیہ وآلہ وسلم) خوش ہو کر یہ دعا دی۔\n"
                + "”\tاللهم فقهه في الدين وعلمه التأويل\u200e \n"
                + "یعنی اے اللہ اس کو مذہب کا فقیہ بنا اور تاویل کا طریقہ سکھا\t“\n"
                + "وفات : آپ (رض) کی وفات : 68 ہجری بمطابق 687 ء میں ہوئی۔ \n"
                + "تعارف مصنف :\n"
                + "1.\tاس تفسیری مجموعہ کے مؤلف و مرتب کا مکمل نام ابو الطاہر محمد بن یعقوب بن محمد بن ابراہیم نجد الدین بن الشیرازی الشافعی ہے۔ \n"
                + "پیدائش :\tآپ شیراز شہر کے قریب ایک گاؤں \" کا زشرون \" میں 749 ہجری بمطابق 1339 ء کو پیدا ہوئے۔ \n"
                + "ابتدائی تعلیم :\n"
                + "آپ کی تعلیم کا علاقہ اور اساتذہ کا دائرہ خاصا وسیع ہے۔ ابتداء شیراز ہی سے تعلیم حاصل بعد ازیں بغداد کا رخ کیا جو اس وقت علم و فن کا مرکز تھا۔ ازاں بعد امام ابن قیم اور امام السبکی کے سامنے زانوئے تلمذ تہہ کیا۔ پھر بیت المقدس تشریف لے گئے اور تقریبا دس سال تک تعلیم و تعلم کا یہ سلسلہ بیت المقدس میں قریباً دس سال تک چلتا رہا۔ اس کے علاوہ آپ نے حرمین شریفین، ترکی، قاہری اور ہندوستان کے شیوخ و اکابر سے بھی علم حاصل کیا۔ \n"
                + "مقام ومرتبہ : آپ اپنے وقت کے جلیل القدر، مفسر، محدث، ماہر لغت اور اعلی پائے کے ادیب تھے۔ شخصی اعتبار سے بڑے غیرت مند، خود دار اور متقی تھے۔ زندگی کا انداز سادہ و پروقار تھا۔ ۔ \n"
                + "آپ کی تصانیف درج ذیل ہیں :\n"
                + "تنویر المقب اس من تفسیر ابن عباس \n"
                + "بصائر ذوالتمیز فی لطائف الکتاب العزیز کے نام سے آپ نے قرآن مجید کی چھ جلدوں پر مشتمل تفسیر لکھی۔ یہ تفسیر قاہرہ و بیرت سے بار ہا چھپ چکی ہے۔ \n"
                + "علامہ زمخشری کی کشات کے خطبہ کی ایک مستقل شرح لکھی۔ \n"
                + "سیرت النبی پر مختصر کتاب سفر السعادۃ یا الصراط المستقیم کے نام سے لکھی۔ \n"
                + "بخاری شریف کی ایک شرح بھی لکھی۔ \n"
                + "آپ کی اہم اور مشہور ترین تالیف، القاموس، ہے۔ یہ جامع ترین عربی لغات میں شمار ہوتی ہے۔\n"
                + "البلغہ فی تاریخ ائمۃ اللغۃ۔\n"
                + "کتاب تحبیر الموشین فیما نقال بالسین والشین۔";
    }
}
