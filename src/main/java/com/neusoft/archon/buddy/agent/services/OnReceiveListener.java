package com.neusoft.archon.buddy.agent.services;

public interface OnReceiveListener {
	
    void onReceiver(byte[] datas);

	void connectSuccess(String address);
	
	 void connectFail();
	
	void connectLost();
}
