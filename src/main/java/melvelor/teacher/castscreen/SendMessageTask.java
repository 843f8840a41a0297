/*
 * Sends one control command to the PC off the main thread: execute takes a command type and a
 * value, and doInBackground wraps them in a ClientToServerMessage sent through the service's
 * current client.
 */
package melvelor.teacher.castscreen;

import android.content.Context;
import android.os.AsyncTask;

import melvelor.teacher.castscreen.method.ClientToServerMessage;

public class SendMessageTask extends AsyncTask<Integer, Void, Void> {

    private Context mContext;

    public SendMessageTask(Context context) {

        mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Integer... voids) {

        // Reads exactly two arguments, so execute needs at least two Integers or this throws
        // ArrayIndexOutOfBoundsException.
        sendControlType(voids[0], voids[1]);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    /**
     * 发送命令
     * @param command       命令类型
     * @param value         命令值
     */
    private void sendControlType(int command, int value){

        try {
            LClient mLClient = SocketConnectionServices.getmLClient();
            ClientToServerMessage clientToServerMessage = new ClientToServerMessage();
            clientToServerMessage.setMessageType(command);
            clientToServerMessage.setMessageContent(value + "");
            mLClient.sendMessgae(clientToServerMessage);
        } catch (NullPointerException e) {
            e.printStackTrace();
            System.out.print("Mclient对象参数为空");
        }
    }
}
