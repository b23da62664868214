// QuickBlox SDK stand-in: the chat channel that carries call signals (no remote party in this process).
package com.quickblox.chat;

public class QBSignaling {
}
