package unnamed;

import com.galtarel.chat.entity.request.MedicineDTOSDTO;
import com.galtarel.chat.entity.response.DrugDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The drugs of the prescription being written, each with the dosage the doctor gave it, kept while
 * the doctor moves between the prescription, drug choice and dosage screens. A drug is known by
 * its drugId: adding it again replaces its dosage.
 */
public final class PrescriptionManager {
    private static final PrescriptionManager INSTANCE = new PrescriptionManager();
    private final List<DrugDTO> drugs = new ArrayList<>();

    private PrescriptionManager() {
    }

    public static PrescriptionManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        drugs.clear();
    }

    /** Adds the drug, or replaces the one with its drugId in place. */
    public void addDrug(DrugDTO drug) {
        for (int i = 0; i < drugs.size(); i++) {
            if (drugs.get(i).drugId == drug.drugId) {
                drugs.set(i, drug);
                return;
            }
        }
        drugs.add(drug);
    }

    public void removeDrug(DrugDTO drug) {
        DrugDTO added = getDrug(drug);
        if (added != null) {
            drugs.remove(added);
        }
    }

    /** The added drug with the same drugId, or null when it is not on the prescription. */
    public DrugDTO getDrug(DrugDTO drug) {
        for (DrugDTO added : drugs) {
            if (added.drugId == drug.drugId) {
                return added;
            }
        }
        return null;
    }

    public int getDrugCount() {
        return drugs.size();
    }

    public List<DrugDTO> getDrugs() {
        return new ArrayList<>(drugs);
    }

    /** The drugs as the prescription's medicine lines. */
    public List<MedicineDTOSDTO> getMedicineDTOS() {
        List<MedicineDTOSDTO> medicines = new ArrayList<>();
        for (DrugDTO drug : drugs) {
            MedicineDTOSDTO medicine = new MedicineDTOSDTO();
            medicine.amount = drug.amount;
            medicine.doctorAdvice = drug.doctorAdvice;
            medicine.drugCommonName = drug.drugCommonName;
            medicine.drugDay = drug.drugDay;
            medicine.drugId = drug.drugId;
            medicine.drugSpecification = drug.drugSpecification;
            medicine.drugTradeName = drug.drugTradeName;
            medicine.drugType = drug.drugType;
            medicine.drugUsage = drug.drugUsage;
            medicine.frequency = drug.frequency;
            medicine.unit = drug.unit;
            medicines.add(medicine);
        }
        return medicines;
    }
}
