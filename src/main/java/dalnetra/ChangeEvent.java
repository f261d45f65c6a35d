package dalnetra;

import java.util.EventObject;

/**
 * Class to represent change events.
 *
 */
public class ChangeEvent
    extends EventObject
{
    /**
     * Constructor.
     *
     * @param source
     *         the source of the event.
     */
    public ChangeEvent( Object source )
    {
        // EventObject rejects a null source with IllegalArgumentException.
        super( source );
    }
}
