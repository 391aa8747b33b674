// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.ParamList.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * A list of cvParams and userParams (ParamListType). getCvParam and getUserParam are live views
 * of the one list that getParamGroup returns.
 */
@XmlType(name = "ParamListType")
public class ParamList extends MzIdentMLObject {

    @XmlElements({
        @XmlElement(name = "cvParam", type = CvParam.class),
        @XmlElement(name = "userParam", type = UserParam.class)})
    private final List<AbstractParam> paramGroup = new ArrayList<>();

    public List<AbstractParam> getParamGroup() {
        return paramGroup;
    }

    public List<CvParam> getCvParam() {
        return paramsOfType(CvParam.class);
    }

    public List<UserParam> getUserParam() {
        return paramsOfType(UserParam.class);
    }

    /** The params of one type in paramGroup; adding to it appends to paramGroup. */
    private <T extends AbstractParam> List<T> paramsOfType(Class<T> type) {
        return new AbstractList<T>() {
            @Override
            public T get(int index) {
                return type.cast(paramGroup.stream().filter(type::isInstance).skip(index).findFirst()
                        .orElseThrow(() -> new IndexOutOfBoundsException("Index: " + index)));
            }

            @Override
            public int size() {
                return (int) paramGroup.stream().filter(type::isInstance).count();
            }

            @Override
            public boolean add(T param) {
                return paramGroup.add(param);
            }
        };
    }
}
