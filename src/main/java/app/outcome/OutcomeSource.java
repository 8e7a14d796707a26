/*
 * Holds a mutable pair of outcome bodies, direct and indirect, and prints them in the form
 * OSOutcomeSource{directBody=..., indirectBody=...}.
 */
package app.outcome;

import app.util.Strings;

public final class OutcomeSource {
   public OutcomeSourceBody directBody;
   public OutcomeSourceBody indirectBody;

   public OutcomeSource(OutcomeSourceBody directBody, OutcomeSourceBody indirectBody) {
      this.directBody = directBody;
      this.indirectBody = indirectBody;
   }

   public String toString() {
      // Each body is printed through its own toString, and a null body prints as null.
      StringBuilder builder = Strings.newBuilder("OSOutcomeSource{directBody=");
      builder.append(this.directBody);
      builder.append(", indirectBody=");
      builder.append(this.indirectBody);
      builder.append('}');
      return builder.toString();
   }
}
