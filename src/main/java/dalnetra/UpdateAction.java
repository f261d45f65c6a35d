/*
 * Callback interface whose single method receives one string argument.
 */
package dalnetra;

public interface UpdateAction
{
	public void update(String rtval_messagestr);
}
