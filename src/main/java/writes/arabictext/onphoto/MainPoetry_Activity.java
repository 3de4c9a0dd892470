/*
 * Runs a two-level picker: a vertical list of ten topic names, then the text entries of whichever
 * topic is tapped, and hands the chosen entry back to the activity that started it. Both levels
 * share the Imagelist and CheckList fields. These are cleared and refilled in place, and a fresh
 * adapter is attached at each switch. The true or false flag that CheckList holds for each row is
 * what tells onItemClick which level a tap came from. The chosen text is not put in the result
 * Intent but left in the static txt, read through getShayari, and either a picked color or a fixed
 * default goes to FontText_Activity.color first. Startup also requests banner and interstitial ads
 * and keeps the screen on while the activity is in the foreground.
 */
package writes.arabictext.onphoto;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import writes.arabictext.onphoto.adapter.PoetryClick_Adapter;
import writes.arabictext.onphoto.adapter.Poetry_Adapter;
import writes.arabictext.onphoto.adapter.RecyclerViewItemClickListener;
import writes.arabictext.onphoto.ads.AdsUtils;
import writes.arabictext.onphoto.utils.HSVColorPickerDialog;

/**
 * Acts as its own RecyclerViewItemClickListener, so taps from both the topic adapter and the entry
 * adapter arrive at the same onItemClick.
 */
public class MainPoetry_Activity extends AppCompatActivity implements RecyclerViewItemClickListener {

    private RecyclerView RecyclerList;
    /**
     * Holds the Poetry_Adapter only while the topic level is showing; onItemClick sets it to null
     * when an entry list replaces it, and the back paths build a new one.
     */
    private Poetry_Adapter adapter;

    ImageView color, back;
    /**
     * Built once in Initializations and shown again on every tap of the color icon, so the same
     * dialog instance is reused.
     */
    HSVColorPickerDialog cpd;
    /**
     * Its text doubles as the level marker: the back icon and onBackPressed treat the title
     * Categories as the topic level and anything else as an entry list.
     */
    private TextView TextMain_Tv;

    /**
     * Starts at 0 and becomes 1 once a color is chosen in the dialog; nothing resets it, so it
     * stays 1 for the life of this activity instance.
     */
    int colorPicked = 0 ;

    /**
     * Order is load-bearing: index i here must match case i in onItemClick's switch, the array
     * loaded there and the title shown, so adding or reordering a topic means changing all three
     * together.
     */
    String[] strTopics = {"Love", "Friendship", "Romantic", "Rain", "Sad", "Nature", "Flowers", "Festivals",
            "Cool", "December"};


    /**
     * Each topic array is listed in array order, so a row position in the entry list is also the
     * index read back into this same array when that row is tapped.
     */
    String Love[] = {"عندما كنت أغرق, أصبحت هوائي. في البرد, أصبحت دفئي. في الظلام, أصبحت نوري",
            "من خلال الحب الأشواك تصبح زهو",
            " الحب الذي يدخل الابحار بعيونك , جعلني أرى النور",
            "أحمل بداخل قلبي هذا أحاسيس مثل المحيط و مشاعر تلامس السقف",
            "في فصل الصيف، أنا تمتد على الشاطئ والتفكير منكم، فلما قلت للبحر ما شعرت لك، لكانت قد تركت شواطئها وقذائفها، وأسماكها، وتبعني",
            "أنظر إليكم و انظر بقية حياتي أمام عيني",
            "أعظم سعادة الحياة هي الاقتناع بأننا محبوبون. أحب أنفسنا، أو بالأحرى، أحب على الرغم من أنفسنا",
            "كل شيء، وأنا أفهم، وأنا أفهم فقط لأنني أحب",
            "أفضل وأجمل الأشياء في هذا العالم لا يمكن أن ينظر إليها أو حتى سمعت، ولكن يجب أن يكون شعرت مع القلب",
            "رأيت أن كنت مثاليا، وهكذا أنا أحبك. ثم رأيت أنك لم تكن مثالية وأنا أحبك أكثر من ذلك",
            "قلب يريد ما يريد. ليس هناك منطق لهذه الأمور. تقابل شخص ما تقع في الحب وهذا هو"};

    String Friendship[] = {"الصداقة دائما مسؤولية حلوة، أبدا فرصة", "لغة الصداقة ليست كلمات ولكن المعاني",
            "الصداقة هي الاسمنت الوحيد الذي سوف يعقد العالم معا",
            "صديق هو شخص يعرف كل شيء عنك ولا يزال يحبك",
            "أفضل صديق لي هو الذي يبرز أفضل في لي",
            "لا شيء يجعل الأرض تبدو واسعة جدا أن يكون الأصدقاء على مسافة. فإنها تجعل خطوط العرض وخطوط الطول",
            "صديق جيد هو مثل البرسيم أربع أوراق. من الصعب العثور على محظوظا",
            "الصداقة تمثل حياة أكثر عمقا من الحب. مخاطر الحب تتحول إلى هاجس، الصداقة هي أبدا أي شيء ولكن تقاسم",
            "الصداقة هي أصعب شيء في العالم لشرح. انها ليست شيئا تتعلم في المدرسة. ولكن إذا كنت لم تتعلم معنى الصداقة، كنت حقا لم تتعلم أي شيء",
            "صديق هو الذي يعرفك كما كنت، يفهم أين كنت، يقبل ما كنت قد أصبحت، ولا يزال، يسمح لك بلطف لتنمو",
            "يمكن لأي شخص أن يتعاطف مع معاناة صديق، ولكنه يتطلب طبيعة جيدة جدا لتعاطف مع نجاح صديق"};

    String Romantic[] = {"أنت مصدر فرحتي، مركز عالمى وكل قلبي.",
            "عندما أقول لكم أنا أحبك، وأنا لا أقول ذلك من العادة، وأنا أذكر لكم أن كنت حياتي",
            "أنا لست بحاجة الجنة لأنني وجدت لك. لست بحاجة إلى أحلام لأنني بالفعل",
            "كنت الفكر الأخير في ذهني قبل أن ينجرف إلى النوم والفكر الأول عندما أستيقظ كل صباح",
            "في كل مكان أبدو أنا تذكير حبك. انت عالمي",
            "إذا كان لي زهرة في كل مرة فكرت لك ... أنا يمكن أن المشي في حديقتي إلى الأبد",
            "v\u007fالحب لا علاقة له بما كنت تتوقع الحصول فقط مع ما كنت تتوقع أن تعطي، وهو كل شيء",
            "أنا أحبك مثل رجل يحب امرأة لم يلمس، يكتب فقط، يحتفظ بصور صغيرة",
            "الحب هو قرار. بل هو حكم؛ انه وعد. إذا كان الحب مجرد شعور، لن يكون هناك أساس للوعد بحب بعضهم البعض إلى الأبد. الشعور يأتي وقد يذهب. كيف يمكنني الحكم على أنها ستبقى إلى الأبد، عندما لا ينطوي فعلي على الحكم والقرار",
            "أنت الفتاة التي جعلتني أخاطر كل شيء لمستقبل يستحق",
            "إذا أعطيت شخص ما قلبك و ماتوا، هل أخذوه معهم؟ هل قضيت بقية إلى الأبد مع ثقب داخل لكم التي لا يمكن شغلها؟",
            "ليس من الممكن أن الحب والجزء. سوف ترغب في ذلك. يمكنك نقل الحب، تجاهل ذلك، تشويش عليه، ولكن لا يمكنك أبدا سحبه من أنت. أنا أعرف من خلال التجربة أن الشعراء على حق: الحب هو الأبدية"};

    String Rain[] = {"بعض الناس يشعرون بالمطر. الآخرين أصبحو مبتلين",
            "تمطر! الذين أيديهم لينة لينة لديها السلطة لقطع الحجارة، والإزميل إلى أشكال عظمة الجبال جدا",
            "أفضل شيء يمكن للمرء أن يفعله عندما تمطر هو السماح لها المطر",
            "يوم ممطر هو الوقت المثالي للنزهة في الغابة",
            "دع المطر أقبلك. السماح المطر تغلب على رأسك مع قطرات الفضة الفضية. دع المطر الغناء لك من تهليل",
            "كل من يفكر هذا الشمس مشرق السعادة، لم رقص في المطر",
            "رفع كلماتك، وليس صوت. هو المطر الذي ينمو الزهور، وليس الرعد",
            "تذكرني مياه الأمطار الغزيرة بالتحديات في الحياة. لا تسأل أبدا عن أمطار أخف. بدلا من ذلك نصلي من أجل مظلة أفضل",
            "سقوط المطر لأن الغيوم لم تعد قادرة على التعامل مع الوزن. الدموع تقع لأن القلب لا يمكن أن يعالج الألم",
            "لا تغضب مع المطر. فإنه ببساطة لا يعرف كيف يسقط صعودا",
            "هناك أشياء كثيرة أفعلها للتسلية، ولكن بالنسبة للسعادة أحب جمع ذكرياتي والذهاب في نزهة في المطر",
            "كثير من الناس يشتم المطر الذي يقع على رأسه، ويعرف أنه لا يجلب وفرة لدفع بعيدا عن الجوع"};

    String Sad[] = {"لا أحد قال انها ستكون سهلة، انهم وعدوا فقط أنه سيكون يستحق كل هذا العناء.",
            "الدموع هي الكلمات التي لا يستطيع القلب التعبير عنها.",
            "الجميع سوف يضر بك. كنت فقط فلدي العثور على تلك التي تستحق المعاناة.",
            "أبدا حزينة لما هو أكثر، فقط أن نكون سعداء أنه كان مرة واحدة لك",
            "لا تبكي على شخص لا يبكي فوقك.",
            "البكاء يسمح عينيك للتحدث عندما فمك لم يعد يمكن أن يفسر كيف كسر قلبك",
            "كنت أفضل حالا كونها وحدها من كونه مع شخص يجعلك تشعر وكأنك وحدك",
            "من الصعب حقا الانتظار لشيء قد لا يحدث أبدا، كما أنه من الأصعب الإقلاع عن شيء ما عندما يكون كل شيء تريده",
            "أنا حقا لا أكرهك. أنا فقط بخيبة أمل أن كنت قد انتهى تحول إلى كل ما قلته أنك لن تكون أبدا",
            "لمزيد من الوقت كنت تنفق الرقص مع الشيطان، والمزيد من الوقت الذي تنفقه في الجحيم",
            "لا أستطيع أن أشرح لماذا أنا حزينة أو لماذا الدموع تنخفض لأنني لم يكن لديك كل الأجوبة. كل ما أعرفه هو أن لدي الاكتئاب، والاكتئاب حقا لا تحتاج إلى سبب",
            "أسوأ شعور في العالم هو التظاهر بأنك لا تهتم على الإطلاق عندما يكون هذا حقا كل ما يمكن ان يخطر لك"};

    String Nature[] = {"ليس فقط جميلة، على الرغم من النجوم هي مثل الأشجار في الغابة، على قيد الحياة والتنفس. وهم يشاهدونني",
            "بريق في السماء يبدو كما لو كنت يمكن أن مغرفة كل شيء في يدي والسماح للنجوم دوامة وتلمس بعضها البعض، لكنها بعيدة جدا، لذلك بعيدا جدا، وأنها لا يمكن أن يشعر بدفء بعضها البعض، على الرغم من فهي مصنوعة من حرق",
            "لا يمكنك اتخاذ خيارات إيجابية لبقية حياتك دون بيئة تجعل هذه الخيارات سهلة وطبيعية وممتعة",
            "تسلق الجبال والحصول على شيد جيدة. سوف تتدفق الطبيعة السلام فيكم كما أشعة الشمس يتدفق إلى الأشجار. سوف تهب الرياح نضارة الخاصة بك في لكم، والعواصف طاقتهم، في حين أن الرعاية سوف يسقط بعيدا عنك مثل أوراق الخريف",
            "المشي في الصباح الباكر هو نعمة ليوم كامل",
            "الثلج هي واحدة من الطبيعة معظم الأشياء الهشة، ولكن ننظر ما يمكن القيام به عندما تلتصق معا",
            "فقط عندما تم تلوث النهر الأخير، وتم قطع آخر شجرة أسفل، وتم صيد آخر الأسماك، وسوف ندرك أننا لا يمكن أن تأكل المال",
            "أفضل علاج لأولئك الذين يخافون، وحيدا أو غير سعيدة هو الخروج خارج، في مكان ما حيث يمكن أن تكون وحدها وحدها مع السماوات والطبيعة والله",
            "نحن لا نرى الطبيعة مع أعيننا، ولكن مع تفاهماتنا وقلوبنا",
            "الطبيعة مليئة الأسباب لانهائية التي لم تحدث أبدا في التجربة"};

    String Flowers[] = {"بعد النساء، والزهور هي الشيء الأكثر جمال الله أعطى العالم",
            "الزهور هي مريحة للنظر في. ليس لديهم عواطف ولا صراعات",
            "الزهور هي أحلى الأشياء الله من أي وقت مضى ونسي أن تضع الروح في",
            "الزهور لا تقلق بشأن كيف انهم ذاهبون لتزدهر. انهم مجرد فتح وتتحول نحو الضوء الذي يجعلها جميلة",
            "الزهور دائما تجعل الناس أفضل وأكثر سعادة وأكثر فائدة. فهي أشعة الشمس والغذاء والدواء إلى الروح",
            "الزهور بلا أمل. لأن الأمل هو غدا والزهور لا غدا",
            "صمت زهرة: نوع من الصمت الذي نهرب باستمرار، الذي نجد فقط الظل في الأحلام",
            "الزهور تأخذ دموع ليلة البكاء، ومنحهم للشمس لبهجة اليوم",
            "الزهور في المدينة هي مثل أحمر الشفاه على امرأة، فإنه يجعلك فقط تبدو أفضل أن يكون قليلا من اللون",
            "واحدة من أكثر الأشياء جذابة حول الزهور هو احتياطيها الجميل",
            "العطور من الزهور هي مشاعرهم. تماما مثل البشر، يطلقون العطر الحلو من مشاعرهم في وقت الليل عندما يشعرون بعمق في الحرية",
            "لا يمكن للزهرة أن تزهر دون أشعة الشمس، والرجل لا يمكن أن يعيش بدون حب."
    };

    String Festivals[] = {
            "الحياة هي مهرجان فقط للحكمة",
            "أنت مدعو إلى مهرجان هذا العالم وحياتك المباركة",
            "المهرجانات هي مثل خريطة رسمت تقدمنا \u200b\u200bالروحي في الله",
            "عموما، عندما جئت إلى المهرجانات، أنا مجرد التجول بحرية ونرى ما سيحدث",
            "يعيش كل يوم كما لو كان المهرجان. تحويل حياتك إلى احتفال",
            "الأعياد والمهرجانات هي سمة من سمات جميع الأديان الرئيسية",
            "من الصعب الحصول على هذا الشعور الجيد الحقيقي عن المهرجانات في بعض الأحيان",
            "أنا لا أذهب إلى المهرجانات الموسيقية العادية لأنني أميل إلى تشغيل في الاتجاه المعاكس أينما كان هناك حشود كبيرة",
            "المهرجانات تعزز التنوع، وجلب الجيران إلى الحوار، وزيادة الإبداع، وأنها توفر فرصا للفخر المدني، وتحسين رفاهنا النفسي العام. وباختصار، فإنها تجعل المدن أفضل أماكن للعيش",
            "المهرجانات هي متعة للأطفال، ومتعة للآباء والأمهات وتقديم استراحة ترحيب من الضغوط من الأسرة النووية. الكميات الهائلة من الناس تجعل الحياة أسهل: الأحمال من البالغين للبالغين للتحدث مع والكثير من الاطفال للأطفال للعب مع",
            "لقد وجدت أن المهرجانات هي وسيلة غير مؤلمة نسبيا للقاء الناس وجعل بعض النقاط التي تحتاج إلى صنع، دون الحاجة لضربهم على رأسه مع الكثير من الخطب",
            "يمكنني الذهاب إلى المهرجانات والمساحات المفتوحة، ولكن إذا كنت في غرفة مكتظة مع حفنة من الناس - يا إلهي"};

    String Cool[] = {"لقد وصلت إلى نقطة في الحياة حيث أشعر أنه لم يعد من الضروري محاولة & إقناع أي شخص. إذا كانوا يحبون لي الطريقة أنا، جيدة وإذا لم يفعلوا ذلك، انها فقدانهم",
            "أشكركم على كل شخص قد قال لي من أي وقت مضى لا أستطيع. أنت مجرد سبب آخر سأفعله",
            "أنا لست غريب الأطوار. لدي فقط رد فعل عنيف ضد الناس الغبياء",
            "مثلي من أنا لست لمن تريد أن تكون. خذها أو اتركها. بهذه البساطة",
            "الموقف السيئ يمكن أن يمنع حرفيا الحب والصلاة ومصير من العثور عليك. لا يكون السبب في أنك لا تنجح",
            "لا أحصل على شخصيتي وموقف بلدي الملتوية، لأن شخصيتي هو لي، وموقفي يعتمد عليك",
            "الموقف ليس ما تتعلمه من المدرسة، بل هو جزء من طبيعتك من الداخل",
            "مهما كانت الحياة تمنحك، حتى لو كان ذلك مؤلما، مجرد أن تكون قوية & تتصرف وكأنك بخير. جدران قوية يهز، ولكن لا تنهار",
            "أريد فقط أن تترك وحدها، هو من الصعب. أنا لا أريد الحديث لأنه لا يذهب إلى أي مكان، اسمحوا لي أن أكون. سأكون على ما يرام لأنني أقوى مما كنت أعتقد أنني، لن يهزم",
            "أبدا ثني رأسك. عقده عالية. نظرة العالم مباشرة في العين.",
            "قد لا يكون أفضل، قد لا أحب من قبل أي واحد ولكن أنا. هذا ما يجعلني خاصة",
            "نعم، لديك الحق في رأيك ... ولدي الحق في الألغام. و رأيي هو أن رأيك غبي السخرية"};

    /**
     * Like the other topic arrays, its name is also the literal key passed to PoetryClick_Adapter
     * and matched in the getData switch, so the two spellings must stay identical.
     */
    String December[] = {
            "الربيع يمر واحد يتذكر براءة واحدة. يمر الصيف ويتذكر المرء انتفاخ المرء. يمر الخريف واحد يتذكر تقديس واحد. يمر الشتاء ويذكر المرء مثابرة المرء",
            "ديسمبر، وهو الشهر الأخير من السنة، لا يمكن أن تساعد ولكن تجعلنا نفكر في ما سيأتي",
            "فمن ديسمبر، وسأل أحد ما إذا كنت على استعداد",
            "في فصل الشتاء انها تجعيد الشعر حول كتاب جيد ويحلم بعيدا البرد",
            "يبدو أن كل شيء ينام في فصل الشتاء، لكنه حقا وقت التجديد والتأمل",
            "هذه هي رغبتي لك: راحة البال، والازدهار خلال السنة، والسعادة التي تتضاعف، والصحة لك وللك، والمرح حول كل ركن، والطاقة لمطاردة أحلامك والفرح لملء العطلات الخاصة بك",
            "المباركة هو الموسم الذي يشرك العالم كله في مؤامرة من الحب",
            "أنا أمض جلدة يناير وتدفق خدين ديسمبر",
            "التنفس في فصل الشتاء كانون الأول / ديسمبر هو بالفعل تتدفق البركة، صقيع الجزء، إخفاء الذاكرة في الصيف",
            "ديسمبر شهر من الأضواء والثلوج والأعياد. الوقت لجعل التعادل و التعادل ينتهي فضفاضة. إنهاء ما كنت بدأت ونأمل رغباتكم تتحقق",
            "ونحن نكافح مع قوائم التسوق والدعوات، ويضاعف من سوء الأحوال الجوية ديسمبر، فمن الجيد أن نذكر أن هناك أشخاص في حياتنا الذين يستحقون هذا التفاقم، والناس الذين يستحقون نفس الشيء",
            "ديسمبر هو أصعب شهر من السنة. والبعض الآخر هو يوليو، يناير، سبتمبر، أبريل، نوفمبر، مايو، مارس، يونيو، أكتوبر، أغسطس، وفبراير"
    };
    /**
     * Row texts for the level currently on screen: either the ten topic names or one topic's
     * entries.
     */
    private List<String> Imagelist = new ArrayList<>();
    private List<String> ClickImageList = new ArrayList<>();
    /**
     * Kept the same length as Imagelist: true marks a topic row and false an entry row, and
     * onItemClick reads it by position to choose its branch.
     */
    private List<Boolean> CheckList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is added again in Initializations and onResume; because window flags are a
        // bitmask, adding one that is already set changes nothing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main_poetry_);

        // Must follow setContentView, because every view it looks up by id comes from that layout.
        Initializations();
    }

    private void Initializations() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark));
        }

        // Only requests the interstitial; the display happens later in ShowAds.
        AdsUtils.loadStartAppInterstitialAds(this);

        RelativeLayout layoutBanner=findViewById(R.id.ad_container);
        AdsUtils.loadStartAppBannerAds(getApplicationContext(), layoutBanner);


        // The Handler is created on the main thread, so the Runnable runs on that thread about
        // 2000 ms after the load request above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowAds();
            }
        }, 2000);


        RecyclerList = findViewById(R.id.RecyclerList);
        RecyclerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Fills the topic level: each of the ten names gets a true flag, so a tap on one of these
        // rows takes the category branch of onItemClick.
        for (String s : strTopics) {
            Imagelist.add(s);
            CheckList.add(true);
        }

        adapter = null;
        adapter = new Poetry_Adapter(this, Imagelist, CheckList);
        // Without this listener the adapter's row taps would never reach onItemClick.
        adapter.setonRecycleViewItemClickListnerFiles(this);
        RecyclerList.setAdapter(adapter);


        color = findViewById(R.id.color);
        TextMain_Tv = findViewById(R.id.TextMain_Tv);

        // A picked color goes straight into the static FontText_Activity.color, and colorPicked
        // records that the user chose it.
        cpd = new HSVColorPickerDialog(this, getResources().getColor(R.color.black), new HSVColorPickerDialog.OnColorSelectedListener() {

            @Override
            public void colorSelected(Integer color) {
                // Setting the marker here keeps onItemClick from overwriting the chosen color with
                // its fixed default.
                colorPicked = 1 ;

                // The field is static, so the value outlives this activity and is what the font
                // screen reads.
                FontText_Activity.color = color;
            }
        });

        cpd.setTitle("Pick a color");

        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap reopens the one dialog built above; its starting color is the black
                // resource.
                cpd.show();
            }
        });



        back = findViewById(R.id.Back_Iv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The top level is recognized only by the title text, compared ignoring case, so
                // any other title makes this rebuild the topic list rather than close. At the top
                // level txt is emptied first, so getShayari returns an empty string after a cancel
                // instead of an earlier pick.
                if (TextMain_Tv.getText().toString().equalsIgnoreCase("Categories")) {
                    txt = "";
                    Intent tagInfo = new Intent();
                    setResult(RESULT_CANCELED, tagInfo);
                    finish();
                } else {
                    TextMain_Tv.setText("Categories");

                    // Same rebuild as in Initializations: the shared lists are cleared, refilled
                    // with the ten names flagged true and handed to a new Poetry_Adapter.
                    Imagelist.clear();
                    CheckList.clear();
                    for (String s : strTopics) {
                        Imagelist.add(s);
                        CheckList.add(true);
                    }
                    adapter = null;
                    adapter = new Poetry_Adapter(MainPoetry_Activity.this, Imagelist, CheckList);
                    adapter.setonRecycleViewItemClickListnerFiles(MainPoetry_Activity.this);
                    RecyclerList.setAdapter(adapter);
                }
            }
        });

    }

    private void ShowAds() {
        // Shows the interstitial whose load began in Initializations.
        AdsUtils.showStartAppInterstitial(this);
    }

    /**
     * Static so the caller can still read it after this activity finishes; as a static String it
     * stays null until its first assignment, and it carries over between launches in the same
     * process.
     */
    static String txt;

    /**
     * Returns whatever the last pick or cancel left in txt, so it is meaningful only after this
     * activity has returned a result.
     */
    public static String getShayari() {
        return txt;
    }

    // A category row opens its quotes; a quote row returns the chosen text to the caller.
    @Override
    public void onItemClick(int position, View view, String getData, boolean checkedd) {

        // A true flag means a topic row was tapped: the screen switches to that topic's entries. A
        // false flag means an entry row was tapped: the text is stored and the activity finishes.
        if (CheckList.get(position)) {

            // The entry level uses a PoetryClick_Adapter kept only in the local variable below,
            // which shadows this field, so the field stays null until a back action builds a new
            // topic adapter.
            this.adapter = null ;

            // For example, position 3 sets the title to strTopics[3], Rain, and case 3 below loads
            // the Rain array.
            TextMain_Tv.setText(strTopics[position]);

            // Cleared before refilling so no topic rows remain among the entries; the same list
            // objects go to the new adapter, which replaces the old one right after.
            Imagelist.clear();
            CheckList.clear();

            PoetryClick_Adapter adapter;
            // Cases 0 to 9 line up with the ten strTopics entries. Each case fills the list with
            // false flags, so the next tap takes the pick branch, and tags the adapter with the
            // topic name that the pick branch later matches.
            switch (position) {
                case 0:
                    for (String s : Love) {
                        Imagelist.add(s);
                        CheckList.add(false);
                    }
                    adapter = new PoetryClick_Adapter(this, Imagelist, CheckList, "Love");

                    break;

                case 1:
                    for (String s : Friendship) {
                        Imagelist.add(s);
                        CheckList.add(false);
                    }
                    adapter = new PoetryClick_Adapter(this, Imagelist, CheckList, "Friendship");

                    break;

                case 2:
                    for (String s : Romantic) {
                        Imagelist.add(s);
                        CheckList.add(false);
                    }
                    adapter = new PoetryClick_Adapter(this, Imagelist, CheckList, "Romantic");

                    break;

                case 3:
                    for (String s : Rain) {
                        Imagelist.add(s);
                        CheckList.add(false);
                    }
                    adapter = new PoetryClick_Adapter(this, Imagelist, CheckList, "Rain");

                    break;

                case 4:
                    for (String s : Sad) {
                        Imagelist.add(s);
                        CheckList.add(false);
                    }
                    adapter = new PoetryClick_Adapter(this, Imagelist, CheckList, "Sad");

                    break;

                case 5:
                    for (String s : Nature) {
                        Imagelist.add(s);
                        CheckList.add(false);
                    }
                    adapter = new PoetryClick_Adapter(this, Imagelist, CheckList, "Nature");

                    break;

                case 6:
                    for (String s : Flowers) {
                        Imagelist.add(s);
                        CheckList.add(false);
                    }
                    adapter = new PoetryClick_Adapter(this, Imagelist, CheckList, "Flowers");

                    break;

                case 7:
                    for (String s : Festivals) {
                        Imagelist.add(s);
                        CheckList.add(false);
                    }
                    adapter = new PoetryClick_Adapter(this, Imagelist, CheckList, "Festivals");

                    break;

                case 8:
                    for (String s : Cool) {
                        Imagelist.add(s);
                        CheckList.add(false);
                    }
                    adapter = new PoetryClick_Adapter(this, Imagelist, CheckList, "Cool");

                    break;

                case 9:
                    for (String s : December) {
                        Imagelist.add(s);
                        CheckList.add(false);
                    }
                    adapter = new PoetryClick_Adapter(this, Imagelist, CheckList, "December");

                    break;

                default:
                    adapter = null;
                    break;

            }

            // The new adapter needs this activity as its listener, or entry taps would never come
            // back to onItemClick.
            adapter.setonRecycleViewItemClickListnerFiles(this);
            RecyclerList.setAdapter(adapter);


        } else {


            // colorPicked is still 0 when the user has not picked a color in this screen. In that case
            // a fixed ARGB default is set: 0xFFFF000F is alpha 0xFF, red 0xFF, green 0x00 and blue
            // 0x0F.
            if(colorPicked ==0){
                FontText_Activity.color =  0xFFFF000F;
            }

            // The topic name selects the array, and position indexes it directly because the
            // entries were listed in array order. For example, in the Rain list, tapping row 2
            // sets txt to Rain[2]. A getData outside the ten names leaves txt holding whatever it
            // last held.
            switch (getData) {
                case "Love":
                    txt = Love[position];
                    break;
                case "Friendship":
                    txt = Friendship[position];
                    break;
                case "Romantic":
                    txt = Romantic[position];
                    break;
                case "Rain":
                    txt = Rain[position];
                    break;
                case "Sad":
                    txt = Sad[position];
                    break;
                case "Nature":
                    txt = Nature[position];
                    break;
                case "Flowers":
                    txt = Flowers[position];
                    break;
                case "Festivals":
                    txt = Festivals[position];
                    break;
                case "Cool":
                    txt = Cool[position];
                    break;
                case "December":
                    txt = December[position];
                    break;
            }

            // The Intent carries no extras; the caller gets the text only through getShayari.
            Intent tagInfo = new Intent();
            setResult(RESULT_OK, tagInfo);
            // setResult comes before finish so RESULT_OK is the result delivered to the caller.
            finish();

        }


    }



    @Override
    protected void onResume() {
        super.onResume();
        // Restores the flag that onPause cleared, so the screen stays on again once the activity
        // is back in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keep-screen-on flag is cleared whenever the activity leaves the foreground, and set
        // again when it resumes.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    protected void onStop() {
        // Clearing a flag that onPause already cleared has no further effect; it is repeated here
        // and in onDestroy so the flag is off at each of these stages.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // Mirrors the back icon: from an entry list it returns to the topic list, and from the
        // topic list it empties txt and finishes with RESULT_CANCELED. super.onBackPressed is not
        // called, so the activity closes only through the explicit finish.
        if (TextMain_Tv.getText().toString().equalsIgnoreCase("Categories")) {
            txt = "";
            Intent tagInfo = new Intent();
            setResult(RESULT_CANCELED, tagInfo);
            finish();
        } else {
            TextMain_Tv.setText("Categories");

            // Rebuilds the topic level exactly as the back icon does, with the ten names flagged
            // true and a new Poetry_Adapter that has this activity as its listener.
            Imagelist.clear();
            CheckList.clear();
            for (String s : strTopics) {
                Imagelist.add(s);
                CheckList.add(true);
            }
            adapter = null;
            adapter = new Poetry_Adapter(MainPoetry_Activity.this, Imagelist, CheckList);
            adapter.setonRecycleViewItemClickListnerFiles(MainPoetry_Activity.this);
            RecyclerList.setAdapter(adapter);
        }
    }

}
