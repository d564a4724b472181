/*
 * Holds integer constants grouped by Android resource kind into nested classes for menu, id,
 * string, color, layout, dimen, drawable and style, plus one empty group. Each value follows the
 * Android resource ID layout. The top byte is the package, 0x7F here. The next byte is a type
 * number shared by every constant in a group. The low sixteen bits are the entry index. So each
 * group fills its own block of numbers and never overlaps another group. Constants are sorted by
 * name, not by value, so their order says nothing about their index. The class has no state or
 * methods; other code only reads these values.
 */
package jp.co.ixvano.ichannel;

/**
 * Every field is a static final int set from a literal, so Java inlines each value into the
 * classes that use it at compile time. Editing a number here changes nothing in those classes
 * until they are recompiled too. A value must also still match the entry in the packaged resource
 * table it refers to.
 */
public final class AppResources {
/**
 * Menu group, type byte 0x04, entries 0 to 2. Worked example: 2130968577 minus 0x7F000000
 * (2130706432) leaves 262145, which is 0x40001. That gives type 0x04 and entry 1, so the full ID
 * is 0x7F040001.
 */
public static final class MenuIds {
    public static final int oz2n6=2130968577;
    public static final int qhdzw=2130968578;
    public static final int wopz1=2130968576;
}

/**
 * Id group, type byte 0x09, seven constants from 0x7F090000 to 0x7F090006. Each index from 0 to 6
 * is used exactly once. A duplicate value would make two names point at the same view ID.
 */
public static final class IdIds {
    public static final int a7mxn=2131296262;
    public static final int duiys=2131296258;
    public static final int h8dhq=2131296259;
    public static final int phrfq=2131296261;
    public static final int ps_5z=2131296257;
    /**
     * Lowest id value, 2131296256 = 0x7F090000, entry 0. It sits last in the list only because of
     * alphabetical order.
     */
    public static final int r4l1m=2131296256;
    public static final int wfe5i=2131296260;
}

/**
 * String group, type byte 0x06. Its 72 constants cover every index from 0x00 to 0x47 with no gap
 * and no repeat. Adding a string means taking the next free index, 0x48 (2131099720), unless the
 * resource table is renumbered as well.
 */
public static final class StringIds {
    public static final int _ya9d=2131099666;
    public static final int b_655=2131099651;
    public static final int csdw3=2131099701;
    public static final int d95ei=2131099693;
    public static final int dmbhi=2131099709;
    public static final int f1z89=2131099667;
    public static final int fp3q3=2131099717;
    public static final int g9bcy=2131099671;
    public static final int gg2cv=2131099690;
    public static final int gl9hd=2131099650;
    public static final int glsot=2131099713;
    public static final int hd4xz=2131099695;
    public static final int hzv5q=2131099670;
    public static final int iatyc=2131099706;
    public static final int irx7f=2131099700;
    public static final int j3twh=2131099711;
    public static final int jcfw8=2131099689;
    public static final int jcu2x=2131099707;
    public static final int jfodi=2131099668;
    public static final int jg0c8=2131099683;
    public static final int l7mwu=2131099660;
    public static final int ldz9p=2131099678;
    public static final int lldg8=2131099655;
    public static final int lowmu=2131099699;
    public static final int m0k_9=2131099649;
    public static final int mecrf=2131099718;
    public static final int mio_h=2131099653;
    public static final int ml9fb=2131099692;
    public static final int mxsyf=2131099682;
    public static final int mzgtr=2131099688;
    public static final int mzvjz=2131099703;
    public static final int n6i4m=2131099694;
    public static final int ndhts=2131099691;
    public static final int nnapk=2131099677;
    public static final int obbbk=2131099665;
    public static final int oblcc=2131099687;
    public static final int onp1l=2131099676;
    public static final int oslry=2131099714;
    public static final int oy7i2=2131099705;
    public static final int p368n=2131099681;
    public static final int p5b29=2131099664;
    /**
     * Highest string value: 2131099719 minus 2131099648 is 71, which is 0x47, the last index in
     * use.
     */
    public static final int qd6mg=2131099719;
    public static final int qmpf0=2131099684;
    public static final int rpnnz=2131099686;
    public static final int scs9u=2131099669;
    public static final int t3ngx=2131099679;
    public static final int tmyfw=2131099675;
    public static final int tofa2=2131099712;
    public static final int tuo2s=2131099685;
    public static final int tvxt5=2131099710;
    public static final int u69d3=2131099702;
    public static final int u8mod=2131099715;
    public static final int u9tzo=2131099696;
    public static final int ui749=2131099656;
    public static final int uw8v_=2131099680;
    public static final int v1nh3=2131099716;
    public static final int vdm_i=2131099674;
    public static final int vg03l=2131099661;
    public static final int wdefr=2131099708;
    public static final int wp1zx=2131099654;
    public static final int wxav3=2131099652;
    public static final int xbs05=2131099698;
    public static final int xe2r5=2131099704;
    public static final int xt9x2=2131099657;
    public static final int xw4iu=2131099659;
    public static final int xzzyy=2131099672;
    public static final int y6zci=2131099697;
    public static final int yb_9o=2131099673;
    public static final int ym6ds=2131099662;
    /**
     * Lowest string value, 0x7F060000, entry 0. The block starts here even though this name sorts
     * near the end.
     */
    public static final int ynsim=2131099648;
    public static final int zixyc=2131099658;
    public static final int zjijt=2131099663;
}

/**
 * Color group, type byte 0x05, two entries. 2131034112 is 0x7F050000 (index 0) and 2131034113 is
 * 0x7F050001 (index 1).
 */
public static final class ColorIds {
    public static final int diesf=2131034113;
    public static final int viuxi=2131034112;
}

/**
 * Layout group, type byte 0x03. Twelve constants fill indexes 0 to 11 (0x7F030000 to 0x7F03000B)
 * with no gap. For example, 2130903051 minus 2130903040 is 11, the last index.
 */
public static final class LayoutIds {
    public static final int _wt51=2130903048;
    public static final int an8az=2130903044;
    public static final int c46bu=2130903042;
    public static final int f6tht=2130903047;
    public static final int ip7gw=2130903050;
    public static final int kacxi=2130903045;
    public static final int krpck=2130903051;
    public static final int rrck_=2130903041;
    public static final int t_jti=2130903043;
    public static final int uc31i=2130903049;
    public static final int uywao=2130903040;
    public static final int w1_3n=2130903046;
}

/**
 * Dimen group, type byte 0x07. Its 61 constants run from 0x7F070000 (2131165184) to 0x7F07003C
 * (2131165244), and each index from 0 to 60 is used once. A dimen ID will not work where a string
 * or drawable ID is expected, because the type byte differs.
 */
public static final class DimenIds {
    public static final int _37ax=2131165223;
    public static final int _4lhc=2131165216;
    public static final int _tuw_=2131165219;
    public static final int a3pkd=2131165198;
    public static final int a9me8=2131165234;
    public static final int ay_yb=2131165218;
    public static final int bnys1=2131165189;
    public static final int dufk0=2131165241;
    public static final int efuk3=2131165239;
    public static final int ehxby=2131165227;
    public static final int fuidd=2131165195;
    public static final int g10b9=2131165217;
    public static final int ghjq0=2131165236;
    public static final int h_btn=2131165225;
    public static final int hlllq=2131165208;
    public static final int i9uzs=2131165207;
    public static final int in2hs=2131165232;
    public static final int ir18e=2131165238;
    public static final int jfz6a=2131165213;
    public static final int l956q=2131165229;
    public static final int m1w_1=2131165205;
    public static final int m6nv4=2131165192;
    public static final int mi8op=2131165196;
    public static final int muvhf=2131165200;
    public static final int n0y3v=2131165212;
    public static final int nd7e2=2131165221;
    public static final int nebka=2131165242;
    public static final int nkev_=2131165206;
    public static final int p5uty=2131165214;
    public static final int p8odt=2131165185;
    public static final int pf0oh=2131165202;
    public static final int qb0is=2131165184;
    public static final int qkkfd=2131165201;
    public static final int qs7ol=2131165209;
    public static final int r9xg2=2131165235;
    public static final int rjx7c=2131165215;
    public static final int rk0u7=2131165197;
    public static final int ryah3=2131165244;
    public static final int s1bqk=2131165211;
    public static final int sb3s9=2131165210;
    public static final int scbej=2131165188;
    public static final int sd3ga=2131165228;
    public static final int sf_v7=2131165193;
    public static final int tcz52=2131165199;
    public static final int tdv2o=2131165240;
    public static final int thr6a=2131165224;
    public static final int tpiz_=2131165220;
    public static final int u9343=2131165191;
    public static final int w89g1=2131165231;
    public static final int w__5u=2131165203;
    public static final int wbcxn=2131165243;
    public static final int wez7f=2131165186;
    public static final int ww22l=2131165187;
    public static final int x85dp=2131165237;
    public static final int x_4wx=2131165194;
    public static final int y3h53=2131165222;
    public static final int yjoiq=2131165233;
    public static final int you3g=2131165230;
    public static final int ytshc=2131165190;
    public static final int z_0wa=2131165204;
    public static final int ziork=2131165226;
}

/**
 * Drawable group, type byte 0x02, the largest group here. It has 129 constants whose values run
 * from 0x7F020000 (2130837504) to 0x7F020080 (2130837632). Because the index takes the low sixteen
 * bits, 0x80 (128) is just another entry, not an overflow into the type byte.
 */
public static final class DrawableIds {
    public static final int _6l61=2130837544;
    public static final int _9q55=2130837547;
    public static final int _ebhn=2130837596;
    public static final int _h3x2=2130837533;
    public static final int _oujy=2130837587;
    public static final int _r0z6=2130837529;
    public static final int _z3i9=2130837543;
    public static final int ad2s9=2130837608;
    public static final int b_j6x=2130837571;
    public static final int bb751=2130837560;
    public static final int bc2rj=2130837623;
    public static final int bez92=2130837515;
    public static final int buj8n=2130837557;
    public static final int bwnso=2130837625;
    public static final int c4cod=2130837514;
    public static final int ccomi=2130837536;
    public static final int certa=2130837570;
    public static final int coh3g=2130837624;
    public static final int cra69=2130837589;
    public static final int dr97f=2130837565;
    public static final int dvun8=2130837629;
    public static final int e2w0h=2130837616;
    public static final int e5cal=2130837522;
    public static final int elpoa=2130837606;
    public static final int emwc8=2130837588;
    public static final int f5_i2=2130837546;
    public static final int fc86z=2130837561;
    public static final int fru8n=2130837600;
    public static final int g8s2x=2130837621;
    public static final int giwrc=2130837535;
    public static final int gtvam=2130837618;
    public static final int gwr9x=2130837564;
    public static final int hc6un=2130837626;
    public static final int he6il=2130837516;
    public static final int hl2fj=2130837609;
    public static final int hnga6=2130837517;
    public static final int hq79g=2130837607;
    public static final int hwb00=2130837567;
    public static final int i5mmk=2130837612;
    public static final int in9gu=2130837582;
    public static final int iq0z_=2130837524;
    public static final int j04hc=2130837542;
    public static final int j526y=2130837630;
    public static final int jgyvp=2130837566;
    public static final int jkoir=2130837591;
    public static final int jm0b7=2130837559;
    public static final int jpkw9=2130837611;
    public static final int jvc0c=2130837610;
    public static final int k27cw=2130837602;
    public static final int k8hwn=2130837510;
    public static final int kppqe=2130837525;
    public static final int l5jtg=2130837590;
    public static final int lec7s=2130837613;
    public static final int ljqbr=2130837506;
    public static final int lkag_=2130837597;
    public static final int lqnsp=2130837632;
    public static final int lzlen=2130837580;
    public static final int m05nm=2130837617;
    public static final int m3i3t=2130837512;
    public static final int m3zrv=2130837519;
    public static final int m7i6p=2130837521;
    public static final int m89wa=2130837604;
    public static final int mkcow=2130837619;
    public static final int mqoz3=2130837603;
    public static final int nkxrg=2130837507;
    public static final int nl2x6=2130837518;
    public static final int ns9zs=2130837622;
    public static final int nx5us=2130837523;
    public static final int o8j94=2130837575;
    public static final int obejx=2130837605;
    public static final int oclss=2130837554;
    public static final int og66x=2130837520;
    public static final int owv1g=2130837528;
    public static final int p3osq=2130837548;
    public static final int p51wq=2130837563;
    public static final int p7z7h=2130837581;
    public static final int pfafd=2130837541;
    public static final int php_r=2130837508;
    public static final int pjmyt=2130837601;
    public static final int ppeap=2130837532;
    public static final int qs5tg=2130837545;
    public static final int quko2=2130837615;
    public static final int r0xsz=2130837576;
    public static final int r2c0g=2130837599;
    public static final int r2x7v=2130837551;
    public static final int r50rr=2130837573;
    public static final int rbpks=2130837530;
    public static final int rdo58=2130837531;
    public static final int rn53q=2130837537;
    public static final int rry1k=2130837627;
    public static final int rtqh7=2130837586;
    public static final int rwqbt=2130837513;
    public static final int rz6ya=2130837574;
    public static final int rz9am=2130837509;
    public static final int srvf7=2130837539;
    public static final int stnln=2130837558;
    public static final int sumf0=2130837550;
    public static final int sxiu3=2130837614;
    public static final int town4=2130837595;
    public static final int tr6zi=2130837592;
    public static final int ukyzm=2130837585;
    public static final int uqqf2=2130837553;
    public static final int urc7p=2130837594;
    public static final int v9tly=2130837526;
    public static final int vcmv3=2130837568;
    public static final int vg76a=2130837577;
    public static final int vnc57=2130837562;
    public static final int vtef_=2130837583;
    public static final int wa4_k=2130837628;
    public static final int wc2es=2130837527;
    public static final int weqfp=2130837538;
    public static final int whiqj=2130837556;
    public static final int wn05s=2130837555;
    public static final int wo09u=2130837540;
    public static final int wtvr7=2130837593;
    public static final int wvbwj=2130837584;
    public static final int x1_67=2130837534;
    public static final int xhj9o=2130837569;
    public static final int xv6z2=2130837549;
    public static final int xvh89=2130837598;
    public static final int ycutp=2130837579;
    public static final int yfh1u=2130837505;
    public static final int yk0zu=2130837631;
    public static final int ypdgk=2130837578;
    public static final int ypuer=2130837572;
    public static final int yyvn9=2130837620;
    public static final int z2dv5=2130837552;
    public static final int zf381=2130837511;
    /**
     * Lowest drawable value, 2130837504 = 0x7F020000, entry 0 of the drawable block.
     */
    public static final int zx6em=2130837504;
}

/**
 * Holds no constants at all. Any reference to a member of this class fails to compile until a
 * field is declared here.
 */
public static final class ReservedIds {
}

/**
 * Style group, type byte 0x08, two entries. 2131230720 is 0x7F080000 (index 0) and 2131230721 is
 * 0x7F080001 (index 1).
 */
public static final class StyleIds {
    public static final int l4rou=2131230721;
    public static final int uzyv2=2131230720;
}
}
