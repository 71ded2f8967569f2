// Stand-in for the Rong IM SDK's Message: a chat message (the stand-in carries none).
package io.rong.imlib.model;

public class Message {
}
