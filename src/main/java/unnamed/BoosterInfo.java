/*
 * Holds build-tool coordinates as interface constants: group, version, artifact and commit
 * identifiers.
 */
package unnamed;

public interface BoosterInfo {

    String BOOSTER_GROUP = "com.didiglobal.booster";
    String BOOSTER_VERSION = "4.2.0";
    String BOOSTER_ARTIFACT = "booster-android-gradle-v4_1";
    String BOOSTER_COMMIT_HASH = "2a4581ceac600a151b42f093cece1882158dd66c";
}
