package app.channel;

// The channel an outcome belongs to (OutcomeChannel.channel).
public class ChannelType {
}
