package util.template;

import com.telrofen.welcome_sdk.data.IdDocument;

import java.util.List;

/** Face templates kept on the device. */
public interface TemplateDao {
    void insert(IdDocument document);

    List<IdDocument> getAll();

    void deleteAll();
}
