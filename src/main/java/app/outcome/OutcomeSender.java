/*
 * Sends one outcome, given by key and type, with its data and record.
 */
package app.outcome;

import app.OutcomeRecord;

public interface OutcomeSender {
   void sendOutcome(String key, int type, OutcomeData data, OutcomeRecord record);
}
