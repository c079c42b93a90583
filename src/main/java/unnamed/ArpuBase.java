package unnamed;

/** The host's privacy-policy listener contract (ArpuBaseListener gives it its listener name). */
public interface ArpuBase {
}
