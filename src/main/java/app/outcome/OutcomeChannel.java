/*
 * Pairs an outcome name with its channel type. A null channel is rejected in the constructor,
 * while outcomeName may be null.
 */
package app.outcome;

import app.channel.ChannelType;
import app.util.Intrinsics;

public class OutcomeChannel {
   public final String outcomeName;
   public final ChannelType channel;

   public OutcomeChannel(String outcomeName, ChannelType channel) {
      if (channel == null) {
         Intrinsics.throwParameterNotNull("channel");
         throw null;
      }
      this.outcomeName = outcomeName;
      this.channel = channel;
   }
}
