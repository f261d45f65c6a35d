package za.ac.jaldelio.datamodel.transfer.xml;

import java.io.IOException;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.ReferenceHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.transfer.xml.generated.DataTransferImpl;

/**
 * Represents an XML {@code DataTransfer} wrapping simple POJO's into a
 * generic XML structure, which allows easy transportation.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/DataTransfer", name = "DataTransfer")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/DataTransfer", name = "DataTransfer")
public class DataTransfer extends DataTransferImpl {
    
    /**
     * Construction runs init(), which in turn calls customInit() below.
     */
    public DataTransfer() {
        init();
    }
    
    @Override
    protected void customInit() {
        // Lax any-content can hold JAXBElement wrappers or bare objects, so each item is unwrapped
        // before the cast. An item that is not an XmlElement throws ClassCastException.
        for (Object o: getAny()) {
            if (o instanceof JAXBElement<?>) {
                o = ((JAXBElement<?>) o).getValue();
            }
            XmlElement xmle = (XmlElement) o;
            xmle.setParent(this);
        }
    }
    
    public void transfer(XmlElement element) throws IOException {
        // Only the copy from copy(true) is added to the list, never the passed element.
        XmlElement o = element.copy(true);
        getAny().add(o);
        // Type is the package name plus the simple class name, e.g. "a.b" and "C" give "a.b.C".
        // Each call adds one more element but replaces type, so type names only the last class
        // transferred.
        setType(element.getClass().getPackage().getName() + "." + element.getClass().getSimpleName());
    }

    /**
     * Returns the element which is defined as to be transfered. Before accessing
     * this method, check the {@code type} attribute of this element, because it defines
     * which transfered element this returns.
     * 
     * The transfered element is the {@link XmlElement} which can be assigned to the
     * class definition defined by the {@code type} attribute.
     * 
     * @return the transfered {@link XmlElement}. 
     * @throws IllegalStateException if the transferred element is not contained.
     */
    public XmlElement getTransferredElement() {
        String message = "There exists no element for the defined transfer type";
        Class<?> typeClass;
        try {
            typeClass = Class.forName(getType());
        } catch (ClassNotFoundException cnfe) {
            // An unknown class name is reported the same way as a missing element.
            throw new IllegalStateException(message);
        }
        for (Object element: getAny()) {
            if (element instanceof JAXBElement<?>) {
                element = ((JAXBElement<?>) element).getValue();
            }
            // The first element assignable to the type wins, so subclasses match too.
            if (typeClass.isAssignableFrom(element.getClass())) {
                return XmlElement.class.cast(element);
            }
        }
        throw new IllegalStateException(message);
    }
    
    public static class DataTransferReferenceHandler extends ReferenceHandler {
        
        private DataTransfer dataTransfer;
        
        public DataTransferReferenceHandler(DataTransfer dataTransfer) {
            this.dataTransfer = dataTransfer;
        }
        
        @Override 
        protected void onAddingReferenceable(XmlElement referenceable) {
            addToProposal(referenceable);
        }
        
        @Override
        protected void onRemovingReferenceable(XmlElement referenceable) {
            removeFromProposal(referenceable);
        }
        
        public void addToProposal(XmlElement referenceable) {
            // The contains check keeps a referenceable from being listed twice, as judged by
            // equals.
            if (!dataTransfer.getAny().contains(referenceable)) {
                dataTransfer.getAny().add(referenceable);
            }
        }
        
        public void removeFromProposal(XmlElement referenceable) {
            dataTransfer.getAny().remove(referenceable);
        }
        
    }

}
