/*
 * InfoSection and its Entry add nothing to CpuInfoGroup and can stand wherever the parent types
 * are expected.
 */
package app.booster.core.model;

import app.booster.memory.model.CpuInfoGroup;

/**
 * The section that CPUMainActivity builds from saved items; the same thing as CpuInfoGroup.
 */
public class InfoSection extends CpuInfoGroup {

    public static class Entry extends CpuInfoGroup.Entry {
    }
}
