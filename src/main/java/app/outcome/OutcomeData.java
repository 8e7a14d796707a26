package app.outcome;

// The data an outcome is sent with (OutcomeSender.sendOutcome).
public class OutcomeData {
}
