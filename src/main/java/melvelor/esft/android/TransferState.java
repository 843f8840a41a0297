/*
 * Stages and stop reasons that a single file transfer can be in.
 */
package melvelor.esft.android;


public enum TransferState {
	Connecting, 
    GetFileInfo, 
    Transferring, 
    VerifyingFile,  
    Finish, 

    CreateMD5Hash, 
    ClientDisconnectInitiative, 
    ClientPause, 
    ClientStop, 
    ServerReceiveFinish,
    
}
