/*
 * Holds the notification method and reduction documentation format of a pipeline configuration.
 * Each has a validating setter, a NoValidation setter and a direct underscored setter, and the
 * first two pass through the inherited assignValue. The default annotations record Normal and HTML
 * respectively, while the getters return the parent's values as they are.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.PipelineConfigAux;

/**
 * The pipeline configuration.<p>
 * The notification and the reduction documentation format.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "PipelineConfigImpl")
public class PipelineConfigImpl extends PipelineConfigAux {
    /**
     * The notification method.
     */
    @Constraints(@Constraint(name = "default", value = "Normal"))
    @Override
    public Notification getNotification() {
        return super.getNotification();
    }

    @Override
    public void setNotification(Notification value) throws IllegalArgumentException {
        // The current notification is captured via the getter before assignValue receives the new
        // one.
        assignValue("_setNotification", Notification.class, this.getNotification(), value, true);
    }

    public void setNotificationNoValidation(Notification value) {
        assignValue("_setNotification", Notification.class, this.getNotification(), value, false);
    }

    /**
     * Uses super to skip the overriding setter and its assignValue call.
     */
    public void _setNotification(Notification value) {
        super.setNotification(value);
    }

    /**
     * The reduction documentation format.
     */
    @Constraints(@Constraint(name = "default", value = "HTML"))
    @Override
    public ReductionDocumentationFormat getReductionDocumentationFormat() {
        return super.getReductionDocumentationFormat();
    }

    @Override
    public void setReductionDocumentationFormat(ReductionDocumentationFormat value) throws IllegalArgumentException {
        // Same routing for the format: the validation flag is true here and false in the
        // NoValidation twin.
        assignValue("_setReductionDocumentationFormat", ReductionDocumentationFormat.class, this.getReductionDocumentationFormat(), value, true);
    }

    public void setReductionDocumentationFormatNoValidation(ReductionDocumentationFormat value) {
        assignValue("_setReductionDocumentationFormat", ReductionDocumentationFormat.class, this.getReductionDocumentationFormat(), value, false);
    }

    public void _setReductionDocumentationFormat(ReductionDocumentationFormat value) {
        super.setReductionDocumentationFormat(value);
    }

}
