// Stand-in for the 53KF customer-service library (not the real library): the chat service's side
// is kept in memory and the chat page opens as a web page.
package com.example.weblibrary.CallBack;

public interface ChatActivityCallback {
    void onChatActivityFinished();
}
