/*
 * Each constant is one shared ErrorMsg instance wrapping its message text, so the same objects can
 * be handed around and compared by reference, while the public constructor also lets other code
 * create messages outside this set.
 */
package dalnetra;

/**
 * A collection of all possible errors.
 */
public class ErrorMsg {

    public String msg;

    public ErrorMsg(String msg) {
        this.msg = msg;
    }

    public static final ErrorMsg NO_ERROR = new ErrorMsg("No Error");

    public static final ErrorMsg FILE_EXISTS =
            new ErrorMsg("could not write file!\nThe file already exists and I will not overwrite it");

    public static final ErrorMsg DALNETRA_NOPI = new ErrorMsg("No PI defined in dalnetra");

    public static final ErrorMsg DALNETRA_NOREFSTARS = new ErrorMsg("No reference stars assigned in dalnetra.");

    public static final ErrorMsg DALNETRA_NOTENOUGHREFSTARS =
            new ErrorMsg("Not enough reference stars assigned.\nAt least 1 three refernce stars have\nto be assigned.");

    public static final ErrorMsg DALNETRA_NOTVALIDATED = new ErrorMsg("dalnetra is not validated");

}
