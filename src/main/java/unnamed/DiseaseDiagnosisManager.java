package unnamed;

import com.galtarel.chat.entity.response.DiseaseDiagnosisDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The diagnoses of the prescription being written: those chosen on the diagnosis screen and the
 * one the patient's complaint names. A diagnosis typed by the doctor has no id.
 */
public final class DiseaseDiagnosisManager {
    private static final DiseaseDiagnosisManager INSTANCE = new DiseaseDiagnosisManager();
    private final List<DiseaseDiagnosisDTO> diseaseDiagnosis = new ArrayList<>();

    private DiseaseDiagnosisManager() {
    }

    public static DiseaseDiagnosisManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        diseaseDiagnosis.clear();
    }

    /** Adds a diagnosis by its name unless one of that name is there. */
    public void addDisease(String disease) {
        if (!getDiseases().contains(disease)) {
            DiseaseDiagnosisDTO dto = new DiseaseDiagnosisDTO();
            dto.disease = disease;
            diseaseDiagnosis.add(dto);
        }
    }

    public void saveDiseaseDiagnosis(List<DiseaseDiagnosisDTO> list) {
        diseaseDiagnosis.clear();
        diseaseDiagnosis.addAll(list);
    }

    public List<DiseaseDiagnosisDTO> getDiseaseDiagnosis() {
        return new ArrayList<>(diseaseDiagnosis);
    }

    public List<String> getDiseases() {
        List<String> names = new ArrayList<>();
        for (DiseaseDiagnosisDTO dto : diseaseDiagnosis) {
            names.add(dto.disease);
        }
        return names;
    }

    /** The names joined by "，", or null when there is none. */
    public String getConfirmedDisease() {
        return diseaseDiagnosis.isEmpty() ? null : android.text.TextUtils.join("，", getDiseases());
    }

    /** The ids of the diagnoses from the server's list. */
    public List<Long> getConfirmedDiseaseIds() {
        List<Long> ids = new ArrayList<>();
        for (DiseaseDiagnosisDTO dto : diseaseDiagnosis) {
            if (dto.diseaseId != 0) {
                ids.add(dto.diseaseId);
            }
        }
        return ids;
    }
}
