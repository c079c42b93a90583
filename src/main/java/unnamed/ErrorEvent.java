package unnamed;

/** An SDK error for the error report (its public fields are reported). */
public class ErrorEvent {
}
