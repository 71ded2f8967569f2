// Stand-in for the Rong IM SDK's Conversation: here only its kinds (private chat).
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE
    }
}
