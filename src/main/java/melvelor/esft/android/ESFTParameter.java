package melvelor.esft.android;

/**
 * One parameter carried by a MsgParameter message.
 */
public class ESFTParameter {
}
