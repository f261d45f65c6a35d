package za.ac.jaldelio.shared.datamodel.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/** The object type of the astronomical object 
 * 
 * <p>Java class for TargetType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="TargetType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Unknown"/>
 *     &lt;enumeration value="Maser"/>
 *     &lt;enumeration value="X"/>
 *     &lt;enumeration value="SuperSoft"/>
 *     &lt;enumeration value="gamma"/>
 *     &lt;enumeration value="gammaBurst"/>
 *     &lt;enumeration value="Inexistant"/>
 *     &lt;enumeration value="Error"/>
 *     &lt;enumeration value="Gravitation"/>
 *     &lt;enumeration value="LensingEv"/>
 *     &lt;enumeration value="Candidate_Lens"/>
 *     &lt;enumeration value="Possible_lensImage"/>
 *     &lt;enumeration value="GravLens"/>
 *     &lt;enumeration value="GravLensSystem"/>
 *     &lt;enumeration value="Candidates"/>
 *     &lt;enumeration value="Possible_SClG"/>
 *     &lt;enumeration value="Possible_ClG"/>
 *     &lt;enumeration value="Possible_GrG"/>
 *     &lt;enumeration value="Candidate_**"/>
 *     &lt;enumeration value="Candidate_EB*"/>
 *     &lt;enumeration value="Candidate_CV*"/>
 *     &lt;enumeration value="Candidate_XB*"/>
 *     &lt;enumeration value="Candidate_LMXB"/>
 *     &lt;enumeration value="Candidate_HMXB"/>
 *     &lt;enumeration value="Candidate_Pec*"/>
 *     &lt;enumeration value="Candidate_YSO"/>
 *     &lt;enumeration value="Candidate_pMS*"/>
 *     &lt;enumeration value="Candidate_TTau*"/>
 *     &lt;enumeration value="Candidate_C*"/>
 *     &lt;enumeration value="Candidate_S*"/>
 *     &lt;enumeration value="Candidate_OH"/>
 *     &lt;enumeration value="Candidate_CH"/>
 *     &lt;enumeration value="Candidate_WR*"/>
 *     &lt;enumeration value="Candidate_Be*"/>
 *     &lt;enumeration value="Candidate_HB*"/>
 *     &lt;enumeration value="Candidate_RGB*"/>
 *     &lt;enumeration value="Candidate_RSG*"/>
 *     &lt;enumeration value="Candidate_AGB*"/>
 *     &lt;enumeration value="Candidate_post-AGB*"/>
 *     &lt;enumeration value="Candidate_BSS"/>
 *     &lt;enumeration value="Candidate_WD*"/>
 *     &lt;enumeration value="Candidate_NS"/>
 *     &lt;enumeration value="Candidate_BH"/>
 *     &lt;enumeration value="Candidate_SN*"/>
 *     &lt;enumeration value="Candidate_low-mass*"/>
 *     &lt;enumeration value="Candidate_brownD*"/>
 *     &lt;enumeration value="multiple_object"/>
 *     &lt;enumeration value="Region"/>
 *     &lt;enumeration value="Void"/>
 *     &lt;enumeration value="SuperClG"/>
 *     &lt;enumeration value="ClG"/>
 *     &lt;enumeration value="GroupG"/>
 *     &lt;enumeration value="Compact_Gr_G"/>
 *     &lt;enumeration value="Gr_QSO"/>
 *     &lt;enumeration value="PairG"/>
 *     &lt;enumeration value="IG"/>
 *     &lt;enumeration value="GlCl?"/>
 *     &lt;enumeration value="Cl*"/>
 *     &lt;enumeration value="GlCl"/>
 *     &lt;enumeration value="OpCl"/>
 *     &lt;enumeration value="Assoc*"/>
 *     &lt;enumeration value="**"/>
 *     &lt;enumeration value="EB*"/>
 *     &lt;enumeration value="EB*Algol"/>
 *     &lt;enumeration value="EB*betLyr"/>
 *     &lt;enumeration value="EB*WUMa"/>
 *     &lt;enumeration value="EB*Planet"/>
 *     &lt;enumeration value="SB"/>
 *     &lt;enumeration value="CataclyV*"/>
 *     &lt;enumeration value="DQHer"/>
 *     &lt;enumeration value="AMHer"/>
 *     &lt;enumeration value="Nova-like"/>
 *     &lt;enumeration value="Nova"/>
 *     &lt;enumeration value="DwarfNova"/>
 *     &lt;enumeration value="XB"/>
 *     &lt;enumeration value="LMXB"/>
 *     &lt;enumeration value="HMXB"/>
 *     &lt;enumeration value="***"/>
 *     &lt;enumeration value="ISM"/>
 *     &lt;enumeration value="PartofCloud"/>
 *     &lt;enumeration value="PN?"/>
 *     &lt;enumeration value="ComGlob"/>
 *     &lt;enumeration value="Bubble"/>
 *     &lt;enumeration value="EmObj"/>
 *     &lt;enumeration value="Cloud"/>
 *     &lt;enumeration value="GalNeb"/>
 *     &lt;enumeration value="BrNeb"/>
 *     &lt;enumeration value="DkNeb"/>
 *     &lt;enumeration value="RfNeb"/>
 *     &lt;enumeration value="MolCld"/>
 *     &lt;enumeration value="Globule"/>
 *     &lt;enumeration value="denseCore"/>
 *     &lt;enumeration value="HVCld"/>
 *     &lt;enumeration value="BiNeb"/>
 *     &lt;enumeration value="GasNeb"/>
 *     &lt;enumeration value="HII"/>
 *     &lt;enumeration value="PN"/>
 *     &lt;enumeration value="HIshell"/>
 *     &lt;enumeration value="SNR?"/>
 *     &lt;enumeration value="SNR"/>
 *     &lt;enumeration value="Circumstellar"/>
 *     &lt;enumeration value="outflow?"/>
 *     &lt;enumeration value="Outflow"/>
 *     &lt;enumeration value="OutflowJet"/>
 *     &lt;enumeration value="HH"/>
 *     &lt;enumeration value="Star"/>
 *     &lt;enumeration value="*inCl"/>
 *     &lt;enumeration value="*inNeb"/>
 *     &lt;enumeration value="*inAssoc"/>
 *     &lt;enumeration value="*in**"/>
 *     &lt;enumeration value="V*?"/>
 *     &lt;enumeration value="Pec*"/>
 *     &lt;enumeration value="HB*"/>
 *     &lt;enumeration value="YSO"/>
 *     &lt;enumeration value="Em*"/>
 *     &lt;enumeration value="Be*"/>
 *     &lt;enumeration value="BlueStraggler"/>
 *     &lt;enumeration value="RGB*"/>
 *     &lt;enumeration value="AGB*"/>
 *     &lt;enumeration value="C*"/>
 *     &lt;enumeration value="S*"/>
 *     &lt;enumeration value="RSG*"/>
 *     &lt;enumeration value="post-AGB*"/>
 *     &lt;enumeration value="WD*"/>
 *     &lt;enumeration value="pulsWD*"/>
 *     &lt;enumeration value="low-mass*"/>
 *     &lt;enumeration value="brownD*"/>
 *     &lt;enumeration value="OH/IR"/>
 *     &lt;enumeration value="CH"/>
 *     &lt;enumeration value="pMS*"/>
 *     &lt;enumeration value="TTau*"/>
 *     &lt;enumeration value="WR*"/>
 *     &lt;enumeration value="NS*"/>
 *     &lt;enumeration value="BH*"/>
 *     &lt;enumeration value="PM*"/>
 *     &lt;enumeration value="near*"/>
 *     &lt;enumeration value="HV*"/>
 *     &lt;enumeration value="V*"/>
 *     &lt;enumeration value="Irregular_V*"/>
 *     &lt;enumeration value="Orion_V*"/>
 *     &lt;enumeration value="Rapid_Irreg_V*"/>
 *     &lt;enumeration value="Eruptive*"/>
 *     &lt;enumeration value="Flare*"/>
 *     &lt;enumeration value="FUOr"/>
 *     &lt;enumeration value="Erupt*RCrB"/>
 *     &lt;enumeration value="RotV*"/>
 *     &lt;enumeration value="RotV*alf2CVn"/>
 *     &lt;enumeration value="RotV*Ell"/>
 *     &lt;enumeration value="Pulsar"/>
 *     &lt;enumeration value="BYDra"/>
 *     &lt;enumeration value="RSCVn"/>
 *     &lt;enumeration value="PulsV*"/>
 *     &lt;enumeration value="RRLyr"/>
 *     &lt;enumeration value="Cepheid"/>
 *     &lt;enumeration value="PulsV*delSct"/>
 *     &lt;enumeration value="PulsV*RVTau"/>
 *     &lt;enumeration value="PulsV*WVir"/>
 *     &lt;enumeration value="PulsV*bCep"/>
 *     &lt;enumeration value="deltaCep"/>
 *     &lt;enumeration value="gammaDor"/>
 *     &lt;enumeration value="LPV*"/>
 *     &lt;enumeration value="Mira"/>
 *     &lt;enumeration value="semi-regV*"/>
 *     &lt;enumeration value="SN"/>
 *     &lt;enumeration value="Symbiotic*"/>
 *     &lt;enumeration value="Sub-stellar"/>
 *     &lt;enumeration value="Planet?"/>
 *     &lt;enumeration value="ExG*"/>
 *     &lt;enumeration value="Galaxy"/>
 *     &lt;enumeration value="EllipticalG"/>
 *     &lt;enumeration value="SpiralG"/>
 *     &lt;enumeration value="DwarfG"/>
 *     &lt;enumeration value="IrregG"/>
 *     &lt;enumeration value="PartofG"/>
 *     &lt;enumeration value="GinCl"/>
 *     &lt;enumeration value="BClG"/>
 *     &lt;enumeration value="GinGroup"/>
 *     &lt;enumeration value="GinPair"/>
 *     &lt;enumeration value="High_z_G"/>
 *     &lt;enumeration value="AbsLineSystem"/>
 *     &lt;enumeration value="Ly-alpha_ALS"/>
 *     &lt;enumeration value="DLy-alpha_ALS"/>
 *     &lt;enumeration value="metal_ALS"/>
 *     &lt;enumeration value="Ly-limit_ALS"/>
 *     &lt;enumeration value="Broad_ALS"/>
 *     &lt;enumeration value="RadioG"/>
 *     &lt;enumeration value="HII_G"/>
 *     &lt;enumeration value="LSB_G"/>
 *     &lt;enumeration value="AGN_Candidate"/>
 *     &lt;enumeration value="QSO_Candidate"/>
 *     &lt;enumeration value="Blazar_Candidate"/>
 *     &lt;enumeration value="BLLac_Candidate"/>
 *     &lt;enumeration value="EmG"/>
 *     &lt;enumeration value="StarburstG"/>
 *     &lt;enumeration value="BlueCompG"/>
 *     &lt;enumeration value="LensedImage"/>
 *     &lt;enumeration value="LensedG"/>
 *     &lt;enumeration value="LensedQ"/>
 *     &lt;enumeration value="AGN"/>
 *     &lt;enumeration value="LINER"/>
 *     &lt;enumeration value="Seyfert"/>
 *     &lt;enumeration value="Seyfert_1"/>
 *     &lt;enumeration value="Seyfert_2"/>
 *     &lt;enumeration value="Blazar"/>
 *     &lt;enumeration value="BLLac"/>
 *     &lt;enumeration value="OVV"/>
 *     &lt;enumeration value="QSO"/>
 *     &lt;enumeration value="GSN"/>
 *     &lt;enumeration value="Solar_System"/>
 *     &lt;enumeration value="Planet"/>
 *     &lt;enumeration value="Mercury"/>
 *     &lt;enumeration value="Venus"/>
 *     &lt;enumeration value="Earth"/>
 *     &lt;enumeration value="Moon"/>
 *     &lt;enumeration value="Mars"/>
 *     &lt;enumeration value="Jupiter"/>
 *     &lt;enumeration value="Saturn"/>
 *     &lt;enumeration value="Uranus"/>
 *     &lt;enumeration value="Neptune"/>
 *     &lt;enumeration value="PMoon"/>
 *     &lt;enumeration value="PRing"/>
 *     &lt;enumeration value="DwarfPlanet"/>
 *     &lt;enumeration value="Pluto"/>
 *     &lt;enumeration value="Asteroid"/>
 *     &lt;enumeration value="Comet"/>
 *     &lt;enumeration value="KBO"/>
 *     &lt;enumeration value="Calib"/>
 *     &lt;enumeration value="Calib_S"/>
 *     &lt;enumeration value="Calib_aS"/>
 *     &lt;enumeration value="Calib_phS"/>
 *     &lt;enumeration value="Calib_sS"/>
 *     &lt;enumeration value="Cal_polS"/>
 *     &lt;enumeration value="Cal_spS"/>
 *     &lt;enumeration value="Cal_rvS"/>
 *     &lt;enumeration value="Cal_Flat"/>
 *     &lt;enumeration value="Cal_SFlat"/>
 *     &lt;enumeration value="Cal_DFlat"/>
 *     &lt;enumeration value="Cal_Guide*"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "TargetType", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
@XmlEnum
public enum TargetType {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Maser")
    MASER("Maser"),
    @XmlEnumValue("X")
    X("X"),
    @XmlEnumValue("SuperSoft")
    SUPERSOFT("SuperSoft"),
    @XmlEnumValue("gamma")
    GAMMA("gamma"),
    @XmlEnumValue("gammaBurst")
    GAMMABURST("gammaBurst"),
    @XmlEnumValue("Inexistant")
    INEXISTANT("Inexistant"),
    @XmlEnumValue("Error")
    ERROR("Error"),
    @XmlEnumValue("Gravitation")
    GRAVITATION("Gravitation"),
    @XmlEnumValue("LensingEv")
    LENSINGEV("LensingEv"),
    @XmlEnumValue("Candidate_Lens")
    CANDIDATE_LENS("Candidate_Lens"),
    @XmlEnumValue("Possible_lensImage")
    POSSIBLE_LENSIMAGE("Possible_lensImage"),
    @XmlEnumValue("GravLens")
    GRAVLENS("GravLens"),
    @XmlEnumValue("GravLensSystem")
    GRAVLENSSYSTEM("GravLensSystem"),
    @XmlEnumValue("Candidates")
    CANDIDATES("Candidates"),
    @XmlEnumValue("Possible_SClG")
    POSSIBLE_SCLG("Possible_SClG"),
    @XmlEnumValue("Possible_ClG")
    POSSIBLE_CLG("Possible_ClG"),
    @XmlEnumValue("Possible_GrG")
    POSSIBLE_GRG("Possible_GrG"),
    /**
     * Characters not allowed in Java identifiers are spelled out in the constant name: "*" becomes
     * ASTERISK, "?" becomes QUESTION, "-" becomes MINUS and "/" becomes SLASH. So "Candidate_**"
     * maps to CANDIDATE_ASTERISK_ASTERISK. The XML string keeps the original characters.
     */
    @XmlEnumValue("Candidate_**")
    CANDIDATE_ASTERISK_ASTERISK("Candidate_**"),
    @XmlEnumValue("Candidate_EB*")
    CANDIDATE_EB_ASTERISK("Candidate_EB*"),
    @XmlEnumValue("Candidate_CV*")
    CANDIDATE_CV_ASTERISK("Candidate_CV*"),
    @XmlEnumValue("Candidate_XB*")
    CANDIDATE_XB_ASTERISK("Candidate_XB*"),
    @XmlEnumValue("Candidate_LMXB")
    CANDIDATE_LMXB("Candidate_LMXB"),
    @XmlEnumValue("Candidate_HMXB")
    CANDIDATE_HMXB("Candidate_HMXB"),
    @XmlEnumValue("Candidate_Pec*")
    CANDIDATE_PEC_ASTERISK("Candidate_Pec*"),
    @XmlEnumValue("Candidate_YSO")
    CANDIDATE_YSO("Candidate_YSO"),
    @XmlEnumValue("Candidate_pMS*")
    CANDIDATE_PMS_ASTERISK("Candidate_pMS*"),
    @XmlEnumValue("Candidate_TTau*")
    CANDIDATE_TTAU_ASTERISK("Candidate_TTau*"),
    @XmlEnumValue("Candidate_C*")
    CANDIDATE_C_ASTERISK("Candidate_C*"),
    @XmlEnumValue("Candidate_S*")
    CANDIDATE_S_ASTERISK("Candidate_S*"),
    @XmlEnumValue("Candidate_OH")
    CANDIDATE_OH("Candidate_OH"),
    @XmlEnumValue("Candidate_CH")
    CANDIDATE_CH("Candidate_CH"),
    @XmlEnumValue("Candidate_WR*")
    CANDIDATE_WR_ASTERISK("Candidate_WR*"),
    @XmlEnumValue("Candidate_Be*")
    CANDIDATE_BE_ASTERISK("Candidate_Be*"),
    @XmlEnumValue("Candidate_HB*")
    CANDIDATE_HB_ASTERISK("Candidate_HB*"),
    @XmlEnumValue("Candidate_RGB*")
    CANDIDATE_RGB_ASTERISK("Candidate_RGB*"),
    @XmlEnumValue("Candidate_RSG*")
    CANDIDATE_RSG_ASTERISK("Candidate_RSG*"),
    @XmlEnumValue("Candidate_AGB*")
    CANDIDATE_AGB_ASTERISK("Candidate_AGB*"),
    /**
     * Both the hyphen and the trailing asterisk are encoded in the name, giving
     * POST_MINUS_AGB_ASTERISK. Only the string "Candidate_post-AGB*" matches on input.
     */
    @XmlEnumValue("Candidate_post-AGB*")
    CANDIDATE_POST_MINUS_AGB_ASTERISK("Candidate_post-AGB*"),
    @XmlEnumValue("Candidate_BSS")
    CANDIDATE_BSS("Candidate_BSS"),
    @XmlEnumValue("Candidate_WD*")
    CANDIDATE_WD_ASTERISK("Candidate_WD*"),
    @XmlEnumValue("Candidate_NS")
    CANDIDATE_NS("Candidate_NS"),
    @XmlEnumValue("Candidate_BH")
    CANDIDATE_BH("Candidate_BH"),
    @XmlEnumValue("Candidate_SN*")
    CANDIDATE_SN_ASTERISK("Candidate_SN*"),
    @XmlEnumValue("Candidate_low-mass*")
    CANDIDATE_LOW_MINUS_MASS_ASTERISK("Candidate_low-mass*"),
    @XmlEnumValue("Candidate_brownD*")
    CANDIDATE_BROWND_ASTERISK("Candidate_brownD*"),
    @XmlEnumValue("multiple_object")
    MULTIPLE_OBJECT("multiple_object"),
    @XmlEnumValue("Region")
    REGION("Region"),
    @XmlEnumValue("Void")
    VOID("Void"),
    @XmlEnumValue("SuperClG")
    SUPERCLG("SuperClG"),
    @XmlEnumValue("ClG")
    CLG("ClG"),
    @XmlEnumValue("GroupG")
    GROUPG("GroupG"),
    @XmlEnumValue("Compact_Gr_G")
    COMPACT_GR_G("Compact_Gr_G"),
    @XmlEnumValue("Gr_QSO")
    GR_QSO("Gr_QSO"),
    @XmlEnumValue("PairG")
    PAIRG("PairG"),
    @XmlEnumValue("IG")
    IG("IG"),
    /**
     * "GlCl?" and "GlCl" are distinct constants. The question mark is part of the value, so
     * matching never strips or ignores it.
     */
    @XmlEnumValue("GlCl?")
    GLCL_QUESTION("GlCl?"),
    @XmlEnumValue("Cl*")
    CL_ASTERISK("Cl*"),
    @XmlEnumValue("GlCl")
    GLCL("GlCl"),
    @XmlEnumValue("OpCl")
    OPCL("OpCl"),
    @XmlEnumValue("Assoc*")
    ASSOC_ASTERISK("Assoc*"),
    /**
     * "**", "***" and "Candidate_**" are three separate values. Each one matches only its exact
     * run of asterisks.
     */
    @XmlEnumValue("**")
    ASTERISK_ASTERISK("**"),
    @XmlEnumValue("EB*")
    EB_ASTERISK("EB*"),
    /**
     * An asterisk can appear in the middle of a value, as in "EB*Algol". The constant name spells
     * it in place, giving EB_ASTERISK_ALGOL.
     */
    @XmlEnumValue("EB*Algol")
    EB_ASTERISK_ALGOL("EB*Algol"),
    @XmlEnumValue("EB*betLyr")
    EB_ASTERISK_BETLYR("EB*betLyr"),
    @XmlEnumValue("EB*WUMa")
    EB_ASTERISK_WUMA("EB*WUMa"),
    @XmlEnumValue("EB*Planet")
    EB_ASTERISK_PLANET("EB*Planet"),
    @XmlEnumValue("SB")
    SB("SB"),
    @XmlEnumValue("CataclyV*")
    CATACLYV_ASTERISK("CataclyV*"),
    @XmlEnumValue("DQHer")
    DQHER("DQHer"),
    @XmlEnumValue("AMHer")
    AMHER("AMHer"),
    @XmlEnumValue("Nova-like")
    NOVA_MINUS_LIKE("Nova-like"),
    @XmlEnumValue("Nova")
    NOVA("Nova"),
    @XmlEnumValue("DwarfNova")
    DWARFNOVA("DwarfNova"),
    @XmlEnumValue("XB")
    XB("XB"),
    @XmlEnumValue("LMXB")
    LMXB("LMXB"),
    @XmlEnumValue("HMXB")
    HMXB("HMXB"),
    /**
     * Three asterisks give three ASTERISK words in the name. The string must stay exactly "***".
     */
    @XmlEnumValue("***")
    ASTERISK_ASTERISK_ASTERISK("***"),
    @XmlEnumValue("ISM")
    ISM("ISM"),
    @XmlEnumValue("PartofCloud")
    PARTOFCLOUD("PartofCloud"),
    /**
     * "PN?" and "PN" both exist and are told apart only by the trailing question mark.
     */
    @XmlEnumValue("PN?")
    PN_QUESTION("PN?"),
    @XmlEnumValue("ComGlob")
    COMGLOB("ComGlob"),
    @XmlEnumValue("Bubble")
    BUBBLE("Bubble"),
    @XmlEnumValue("EmObj")
    EMOBJ("EmObj"),
    @XmlEnumValue("Cloud")
    CLOUD("Cloud"),
    @XmlEnumValue("GalNeb")
    GALNEB("GalNeb"),
    @XmlEnumValue("BrNeb")
    BRNEB("BrNeb"),
    @XmlEnumValue("DkNeb")
    DKNEB("DkNeb"),
    @XmlEnumValue("RfNeb")
    RFNEB("RfNeb"),
    @XmlEnumValue("MolCld")
    MOLCLD("MolCld"),
    @XmlEnumValue("Globule")
    GLOBULE("Globule"),
    @XmlEnumValue("denseCore")
    DENSECORE("denseCore"),
    @XmlEnumValue("HVCld")
    HVCLD("HVCld"),
    @XmlEnumValue("BiNeb")
    BINEB("BiNeb"),
    @XmlEnumValue("GasNeb")
    GASNEB("GasNeb"),
    @XmlEnumValue("HII")
    HII("HII"),
    @XmlEnumValue("PN")
    PN("PN"),
    @XmlEnumValue("HIshell")
    HISHELL("HIshell"),
    /**
     * Same pattern as "PN?": "SNR?" and "SNR" are separate constants.
     */
    @XmlEnumValue("SNR?")
    SNR_QUESTION("SNR?"),
    @XmlEnumValue("SNR")
    SNR("SNR"),
    @XmlEnumValue("Circumstellar")
    CIRCUMSTELLAR("Circumstellar"),
    /**
     * This value starts with a lower-case letter while "Outflow" below starts with an upper-case
     * one. Matching is case-sensitive, so they never collapse into one constant.
     */
    @XmlEnumValue("outflow?")
    OUTFLOW_QUESTION("outflow?"),
    @XmlEnumValue("Outflow")
    OUTFLOW("Outflow"),
    @XmlEnumValue("OutflowJet")
    OUTFLOWJET("OutflowJet"),
    @XmlEnumValue("HH")
    HH("HH"),
    @XmlEnumValue("Star")
    STAR("Star"),
    /**
     * A leading asterisk becomes a leading ASTERISK word. Java identifiers cannot start with "*".
     */
    @XmlEnumValue("*inCl")
    ASTERISK_INCL("*inCl"),
    @XmlEnumValue("*inNeb")
    ASTERISK_INNEB("*inNeb"),
    @XmlEnumValue("*inAssoc")
    ASTERISK_INASSOC("*inAssoc"),
    /**
     * "*in**" maps to ASTERISK_IN_ASTERISK_ASTERISK. Underscores separate the encoded pieces, so
     * one asterisk and two asterisks stay distinguishable in the name.
     */
    @XmlEnumValue("*in**")
    ASTERISK_IN_ASTERISK_ASTERISK("*in**"),
    /**
     * Both the asterisk and the question mark are encoded here, giving V_ASTERISK_QUESTION for
     * "V*?". It is distinct from "V*".
     */
    @XmlEnumValue("V*?")
    V_ASTERISK_QUESTION("V*?"),
    @XmlEnumValue("Pec*")
    PEC_ASTERISK("Pec*"),
    @XmlEnumValue("HB*")
    HB_ASTERISK("HB*"),
    @XmlEnumValue("YSO")
    YSO("YSO"),
    @XmlEnumValue("Em*")
    EM_ASTERISK("Em*"),
    @XmlEnumValue("Be*")
    BE_ASTERISK("Be*"),
    @XmlEnumValue("BlueStraggler")
    BLUESTRAGGLER("BlueStraggler"),
    @XmlEnumValue("RGB*")
    RGB_ASTERISK("RGB*"),
    @XmlEnumValue("AGB*")
    AGB_ASTERISK("AGB*"),
    @XmlEnumValue("C*")
    C_ASTERISK("C*"),
    @XmlEnumValue("S*")
    S_ASTERISK("S*"),
    @XmlEnumValue("RSG*")
    RSG_ASTERISK("RSG*"),
    @XmlEnumValue("post-AGB*")
    POST_MINUS_AGB_ASTERISK("post-AGB*"),
    @XmlEnumValue("WD*")
    WD_ASTERISK("WD*"),
    @XmlEnumValue("pulsWD*")
    PULSWD_ASTERISK("pulsWD*"),
    @XmlEnumValue("low-mass*")
    LOW_MINUS_MASS_ASTERISK("low-mass*"),
    @XmlEnumValue("brownD*")
    BROWND_ASTERISK("brownD*"),
    /**
     * The slash is spelled out as SLASH.
     */
    @XmlEnumValue("OH/IR")
    OH_SLASH_IR("OH/IR"),
    @XmlEnumValue("CH")
    CH("CH"),
    @XmlEnumValue("pMS*")
    PMS_ASTERISK("pMS*"),
    @XmlEnumValue("TTau*")
    TTAU_ASTERISK("TTau*"),
    @XmlEnumValue("WR*")
    WR_ASTERISK("WR*"),
    @XmlEnumValue("NS*")
    NS_ASTERISK("NS*"),
    @XmlEnumValue("BH*")
    BH_ASTERISK("BH*"),
    @XmlEnumValue("PM*")
    PM_ASTERISK("PM*"),
    @XmlEnumValue("near*")
    NEAR_ASTERISK("near*"),
    @XmlEnumValue("HV*")
    HV_ASTERISK("HV*"),
    @XmlEnumValue("V*")
    V_ASTERISK("V*"),
    @XmlEnumValue("Irregular_V*")
    IRREGULAR_V_ASTERISK("Irregular_V*"),
    @XmlEnumValue("Orion_V*")
    ORION_V_ASTERISK("Orion_V*"),
    @XmlEnumValue("Rapid_Irreg_V*")
    RAPID_IRREG_V_ASTERISK("Rapid_Irreg_V*"),
    @XmlEnumValue("Eruptive*")
    ERUPTIVE_ASTERISK("Eruptive*"),
    @XmlEnumValue("Flare*")
    FLARE_ASTERISK("Flare*"),
    @XmlEnumValue("FUOr")
    FUOR("FUOr"),
    @XmlEnumValue("Erupt*RCrB")
    ERUPT_ASTERISK_RCRB("Erupt*RCrB"),
    @XmlEnumValue("RotV*")
    ROTV_ASTERISK("RotV*"),
    /**
     * A digit inside a value is set off by underscores in the name: "alf2CVn" becomes ALF_2_CVN.
     * The string itself keeps no underscores.
     */
    @XmlEnumValue("RotV*alf2CVn")
    ROTV_ASTERISK_ALF_2_CVN("RotV*alf2CVn"),
    @XmlEnumValue("RotV*Ell")
    ROTV_ASTERISK_ELL("RotV*Ell"),
    @XmlEnumValue("Pulsar")
    PULSAR("Pulsar"),
    @XmlEnumValue("BYDra")
    BYDRA("BYDra"),
    @XmlEnumValue("RSCVn")
    RSCVN("RSCVn"),
    @XmlEnumValue("PulsV*")
    PULSV_ASTERISK("PulsV*"),
    @XmlEnumValue("RRLyr")
    RRLYR("RRLyr"),
    @XmlEnumValue("Cepheid")
    CEPHEID("Cepheid"),
    @XmlEnumValue("PulsV*delSct")
    PULSV_ASTERISK_DELSCT("PulsV*delSct"),
    @XmlEnumValue("PulsV*RVTau")
    PULSV_ASTERISK_RVTAU("PulsV*RVTau"),
    @XmlEnumValue("PulsV*WVir")
    PULSV_ASTERISK_WVIR("PulsV*WVir"),
    @XmlEnumValue("PulsV*bCep")
    PULSV_ASTERISK_BCEP("PulsV*bCep"),
    @XmlEnumValue("deltaCep")
    DELTACEP("deltaCep"),
    @XmlEnumValue("gammaDor")
    GAMMADOR("gammaDor"),
    @XmlEnumValue("LPV*")
    LPV_ASTERISK("LPV*"),
    @XmlEnumValue("Mira")
    MIRA("Mira"),
    @XmlEnumValue("semi-regV*")
    SEMI_MINUS_REGV_ASTERISK("semi-regV*"),
    @XmlEnumValue("SN")
    SN("SN"),
    @XmlEnumValue("Symbiotic*")
    SYMBIOTIC_ASTERISK("Symbiotic*"),
    /**
     * "Sub-stellar" becomes SUB_MINUS_STELLAR. The hyphen is kept in the XML value.
     */
    @XmlEnumValue("Sub-stellar")
    SUB_MINUS_STELLAR("Sub-stellar"),
    /**
     * "Planet?" and "Planet" are separate constants.
     */
    @XmlEnumValue("Planet?")
    PLANET_QUESTION("Planet?"),
    @XmlEnumValue("ExG*")
    EXG_ASTERISK("ExG*"),
    @XmlEnumValue("Galaxy")
    GALAXY("Galaxy"),
    @XmlEnumValue("EllipticalG")
    ELLIPTICALG("EllipticalG"),
    @XmlEnumValue("SpiralG")
    SPIRALG("SpiralG"),
    @XmlEnumValue("DwarfG")
    DWARFG("DwarfG"),
    @XmlEnumValue("IrregG")
    IRREGG("IrregG"),
    @XmlEnumValue("PartofG")
    PARTOFG("PartofG"),
    @XmlEnumValue("GinCl")
    GINCL("GinCl"),
    @XmlEnumValue("BClG")
    BCLG("BClG"),
    @XmlEnumValue("GinGroup")
    GINGROUP("GinGroup"),
    @XmlEnumValue("GinPair")
    GINPAIR("GinPair"),
    @XmlEnumValue("High_z_G")
    HIGH_Z_G("High_z_G"),
    @XmlEnumValue("AbsLineSystem")
    ABSLINESYSTEM("AbsLineSystem"),
    @XmlEnumValue("Ly-alpha_ALS")
    LY_MINUS_ALPHA_ALS("Ly-alpha_ALS"),
    @XmlEnumValue("DLy-alpha_ALS")
    DLY_MINUS_ALPHA_ALS("DLy-alpha_ALS"),
    @XmlEnumValue("metal_ALS")
    METAL_ALS("metal_ALS"),
    @XmlEnumValue("Ly-limit_ALS")
    LY_MINUS_LIMIT_ALS("Ly-limit_ALS"),
    @XmlEnumValue("Broad_ALS")
    BROAD_ALS("Broad_ALS"),
    @XmlEnumValue("RadioG")
    RADIOG("RadioG"),
    @XmlEnumValue("HII_G")
    HII_G("HII_G"),
    @XmlEnumValue("LSB_G")
    LSB_G("LSB_G"),
    @XmlEnumValue("AGN_Candidate")
    AGN_CANDIDATE("AGN_Candidate"),
    @XmlEnumValue("QSO_Candidate")
    QSO_CANDIDATE("QSO_Candidate"),
    @XmlEnumValue("Blazar_Candidate")
    BLAZAR_CANDIDATE("Blazar_Candidate"),
    @XmlEnumValue("BLLac_Candidate")
    BLLAC_CANDIDATE("BLLac_Candidate"),
    @XmlEnumValue("EmG")
    EMG("EmG"),
    @XmlEnumValue("StarburstG")
    STARBURSTG("StarburstG"),
    @XmlEnumValue("BlueCompG")
    BLUECOMPG("BlueCompG"),
    @XmlEnumValue("LensedImage")
    LENSEDIMAGE("LensedImage"),
    @XmlEnumValue("LensedG")
    LENSEDG("LensedG"),
    @XmlEnumValue("LensedQ")
    LENSEDQ("LensedQ"),
    @XmlEnumValue("AGN")
    AGN("AGN"),
    @XmlEnumValue("LINER")
    LINER("LINER"),
    @XmlEnumValue("Seyfert")
    SEYFERT("Seyfert"),
    @XmlEnumValue("Seyfert_1")
    SEYFERT_1("Seyfert_1"),
    @XmlEnumValue("Seyfert_2")
    SEYFERT_2("Seyfert_2"),
    @XmlEnumValue("Blazar")
    BLAZAR("Blazar"),
    @XmlEnumValue("BLLac")
    BLLAC("BLLac"),
    @XmlEnumValue("OVV")
    OVV("OVV"),
    @XmlEnumValue("QSO")
    QSO("QSO"),
    @XmlEnumValue("GSN")
    GSN("GSN"),
    @XmlEnumValue("Solar_System")
    SOLAR_SYSTEM("Solar_System"),
    @XmlEnumValue("Planet")
    PLANET("Planet"),
    @XmlEnumValue("Mercury")
    MERCURY("Mercury"),
    @XmlEnumValue("Venus")
    VENUS("Venus"),
    @XmlEnumValue("Earth")
    EARTH("Earth"),
    @XmlEnumValue("Moon")
    MOON("Moon"),
    @XmlEnumValue("Mars")
    MARS("Mars"),
    @XmlEnumValue("Jupiter")
    JUPITER("Jupiter"),
    @XmlEnumValue("Saturn")
    SATURN("Saturn"),
    @XmlEnumValue("Uranus")
    URANUS("Uranus"),
    @XmlEnumValue("Neptune")
    NEPTUNE("Neptune"),
    @XmlEnumValue("PMoon")
    PMOON("PMoon"),
    @XmlEnumValue("PRing")
    PRING("PRing"),
    @XmlEnumValue("DwarfPlanet")
    DWARFPLANET("DwarfPlanet"),
    @XmlEnumValue("Pluto")
    PLUTO("Pluto"),
    @XmlEnumValue("Asteroid")
    ASTEROID("Asteroid"),
    @XmlEnumValue("Comet")
    COMET("Comet"),
    @XmlEnumValue("KBO")
    KBO("KBO"),
    @XmlEnumValue("Calib")
    CALIB("Calib"),
    @XmlEnumValue("Calib_S")
    CALIB_S("Calib_S"),
    @XmlEnumValue("Calib_aS")
    CALIB_AS("Calib_aS"),
    @XmlEnumValue("Calib_phS")
    CALIB_PHS("Calib_phS"),
    @XmlEnumValue("Calib_sS")
    CALIB_SS("Calib_sS"),
    @XmlEnumValue("Cal_polS")
    CAL_POLS("Cal_polS"),
    @XmlEnumValue("Cal_spS")
    CAL_SPS("Cal_spS"),
    @XmlEnumValue("Cal_rvS")
    CAL_RVS("Cal_rvS"),
    @XmlEnumValue("Cal_Flat")
    CAL_FLAT("Cal_Flat"),
    @XmlEnumValue("Cal_SFlat")
    CAL_SFLAT("Cal_SFlat"),
    @XmlEnumValue("Cal_DFlat")
    CAL_DFLAT("Cal_DFlat"),
    /**
     * The last constant ends with a semicolon, so the field and methods below belong to the enum
     * body. A new constant needs a comma added before it.
     */
    @XmlEnumValue("Cal_Guide*")
    CAL_GUIDE_ASTERISK("Cal_Guide*");
    /**
     * This holds the exact XML string for the constant. It is final and set once in the
     * constructor.
     */
    private final String value;

    /**
     * This returns the XML string rather than the constant name. For example,
     * CANDIDATE_ASTERISK_ASTERISK prints as "Candidate_**". Code that depends on name() gets the
     * Java identifier instead.
     */
    public String toString() {
        return value();
    }

    TargetType(String v) {
        value = v;
    }

    /**
     * This is the inverse of fromValue: fromValue(c.value()) returns c for every constant, because
     * each string is used only once.
     */
    public String value() {
        return value;
    }

    /**
     * This looks up a constant by its XML string, using an exact, case-sensitive comparison. For
     * example, "gamma" returns GAMMA, but "Gamma" or "GAMMA" throws.
     */
    public static TargetType fromValue(String v) {
        // This is a linear scan over every constant on each call. values() returns a new array
        // each time.
        for (TargetType c: TargetType.values()) {
            // The comparison is called on the stored value, so a null argument never causes a
            // NullPointerException here. It simply matches nothing and reaches the throw.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // An unknown, empty or null string ends here. The exception message is the rejected input,
        // or "null" when the input is null.
        throw new IllegalArgumentException(v);
    }

}
