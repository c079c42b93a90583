package unnamed;

/** Told the install's attribution result. */
public interface ResultCallback2 {
    void onResult(PrejudgeNatureBean result);
}
