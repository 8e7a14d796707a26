package app;

// The record an outcome is sent with (OutcomeSender.sendOutcome).
public class OutcomeRecord {
}
