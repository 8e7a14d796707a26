package app.outcome;

// One body of an OutcomeSource; OutcomeSource.toString appends it as text.
public class OutcomeSourceBody {
}
