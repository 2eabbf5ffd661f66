package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The precautions of the prescription being written: those chosen from the server's list and the
 * doctor's own supplement, read together as the prescription's attention text.
 */
public final class PrecautionsManager {
    private static final PrecautionsManager INSTANCE = new PrecautionsManager();
    private final List<String> precautions = new ArrayList<>();
    private String supplement = "";

    private PrecautionsManager() {
    }

    public static PrecautionsManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        precautions.clear();
        supplement = "";
    }

    /** A copy: changes to it stay out of the prescription until set back. */
    public List<String> getPrecautions() {
        return new ArrayList<>(precautions);
    }

    public void setPrecautions(List<String> list) {
        precautions.clear();
        precautions.addAll(list);
    }

    public String getSupplement() {
        return supplement;
    }

    public void setSupplement(String supplement) {
        this.supplement = supplement == null ? "" : supplement;
    }

    public boolean hasPrecaution(String precaution) {
        return precautions.contains(precaution);
    }

    /** The chosen precautions, then the supplement, separated by "；". */
    public String getAttention() {
        List<String> parts = new ArrayList<>(precautions);
        if (!TextUtils.isEmpty(supplement)) {
            parts.add(supplement);
        }
        return TextUtils.join("；", parts);
    }
}
