/*
 * Resets stored progress in two variants: loadMainStage also resets lives and item count; both
 * then clear the stage mark, save a resume stage, reset and save WaveTracker, and delete five
 * fixed record ids from the main store.
 */
package unnamed;

public class StageLoader {

    public static void loadMainStage() {
        SoundBank.resetLives();
        SoundBank.clearStageMark();
        SoundBank.resetItemCount();
        SoundBank.saveResumeStage();
        WaveTracker.reset();
        // saveState follows reset, so it runs on the freshly reset WaveTracker state.
        WaveTracker.saveState();
        RecordStoreUtil.deleteRecord(SoundBank.mainStoreName, 1001);
        RecordStoreUtil.deleteRecord(SoundBank.mainStoreName, 1002);
        RecordStoreUtil.deleteRecord(SoundBank.mainStoreName, 998);
        RecordStoreUtil.deleteRecord(SoundBank.mainStoreName, 100);
        RecordStoreUtil.deleteRecord(SoundBank.mainStoreName, 1003);
        // The store is closed only after all five deletions have been issued.
        RecordStoreUtil.closeStore(SoundBank.mainStoreName);
    }

    /**
     * Same sequence as loadMainStage minus resetLives and resetItemCount, so lives and item count
     * carry over.
     */
    public static void loadAltStage() {
        SoundBank.clearStageMark();
        SoundBank.saveResumeStage();
        WaveTracker.reset();
        WaveTracker.saveState();
        RecordStoreUtil.deleteRecord(SoundBank.mainStoreName, 1001);
        RecordStoreUtil.deleteRecord(SoundBank.mainStoreName, 1002);
        RecordStoreUtil.deleteRecord(SoundBank.mainStoreName, 998);
        RecordStoreUtil.deleteRecord(SoundBank.mainStoreName, 100);
        RecordStoreUtil.deleteRecord(SoundBank.mainStoreName, 1003);
        RecordStoreUtil.closeStore(SoundBank.altStoreName);
    }
}
