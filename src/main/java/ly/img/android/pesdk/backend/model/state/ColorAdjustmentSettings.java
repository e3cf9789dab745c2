/*
 * Holds the colour adjustment values that export and preview read, and StateHandler creates it
 * through its StateHandler constructor. Only a sharpness change and a revert raise events, so the
 * other setters change values without telling listeners.
 */
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class ColorAdjustmentSettings {

    /**
     * Sharpness 0 makes the Laplacian term vanish, so the default leaves the image unchanged.
     */
    public static final float DEFAULT_SHARPNESS = 0f;

    private final StateHandler stateHandler;
    /**
     * Every default gives an identity matrix or a neutral curve, so unchanged settings leave the
     * image as it is.
     */
    private float gamma, shadow, highlight, temperature, blacks, whites;
    private float exposure, contrast, saturation, brightness, sharpness;

    public ColorAdjustmentSettings(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
        setDefaults();
    }

    private void setDefaults() {
        // Gamma is used as the exponent 1 / gamma, so its neutral value is 1, not 0.
        gamma = 1f;
        shadow = highlight = temperature = blacks = whites = 0f;
        exposure = contrast = saturation = brightness = 0f;
        sharpness = DEFAULT_SHARPNESS;
    }

    public void revertState() {
        // Defaults are set before the event goes out, so listeners already read the reverted
        // values.
        setDefaults();
        stateHandler.dispatchEvent("ColorAdjustmentSettings_STATE_REVERTED");
    }

    public void setSharpness(float sharpness) {
        // Stored before the dispatch, so listeners reacting to the event see the new value.
        this.sharpness = sharpness;
        stateHandler.dispatchEvent("ColorAdjustmentSettings_SHARPNESS");
    }

    public float getSharpness() { return sharpness; }
    public float getGamma() { return gamma; }
    public void setGamma(float gamma) { this.gamma = gamma; }
    public float getShadow() { return shadow; }
    public void setShadow(float shadow) { this.shadow = shadow; }
    public float getHighlight() { return highlight; }
    public void setHighlight(float highlight) { this.highlight = highlight; }
    public float getTemperature() { return temperature; }
    public void setTemperature(float temperature) { this.temperature = temperature; }
    public float getBlacks() { return blacks; }
    public void setBlacks(float blacks) { this.blacks = blacks; }
    public float getWhites() { return whites; }
    public void setWhites(float whites) { this.whites = whites; }
    public float getExposure() { return exposure; }
    public void setExposure(float exposure) { this.exposure = exposure; }
    public float getContrast() { return contrast; }
    public void setContrast(float contrast) { this.contrast = contrast; }
    public float getSaturation() { return saturation; }
    public void setSaturation(float saturation) { this.saturation = saturation; }
    public float getBrightness() { return brightness; }
    public void setBrightness(float brightness) { this.brightness = brightness; }
}
