package br.gov.pi.tce.sagres.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JComponent;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.Converter;

/**
 * Base dos controladores das telas: guarda o EntityManager da tela, recarrega
 * listas, valida a entidade pelas anotações de Bean Validation e vincula os
 * campos de uma entidade aos componentes da tela (Beans Binding).
 *
 * @param <T> entidade controlada
 */
public abstract class ControllerTCE<T> {

    private final EntityManager entityManager;

    private BindingGroup bindingGroup = new BindingGroup();

    /** Vínculo de cada propriedade de cada componente da tela. */
    @SuppressWarnings("rawtypes")
    private final Map<JComponent, Map<String, Binding>> vinculos = new IdentityHashMap<>();

    public ControllerTCE(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    public EntityManager getEntityManager() {
        return entityManager;
    }

    /**
     * Desfaz as alterações pendentes, inicia nova transação e executa a
     * consulta, relendo do banco cada entidade retornada.
     *
     * @param query consulta da lista
     * @return os registros da consulta
     */
    @SuppressWarnings("rawtypes")
    public Collection atualizarLista(Query query) {
        if (entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().rollback();
        }
        entityManager.getTransaction().begin();

        List data = query.getResultList();
        for (Object entity : data) {
            if (entity != null && entityManager.contains(entity)) {
                entityManager.refresh(entity);
            }
        }
        return data;
    }

    /**
     * Valida a entidade pelas anotações de Bean Validation.
     *
     * @param entity entidade a validar
     * @return null se não houver erro; senão as mensagens, uma por linha
     */
    public String validateEntity(T entity) {
        Set<ConstraintViolation<T>> violacoes = ValidatorHolder.VALIDATOR.validate(entity);
        if (violacoes.isEmpty()) {
            return null;
        }
        Set<String> mensagens = new TreeSet<>();
        for (ConstraintViolation<T> violacao : violacoes) {
            mensagens.add(violacao.getMessage());
        }
        StringBuilder saida = new StringBuilder();
        for (String mensagem : mensagens) {
            saida.append(mensagem).append('\n');
        }
        return saida.toString();
    }

    /**
     * Vincula (nos dois sentidos) a propriedade da entidade à propriedade do
     * componente. O vínculo só passa a valer em bind(). Um componente fica
     * vinculado a um só objeto: um vínculo anterior da mesma propriedade do
     * componente é desfeito.
     *
     * @param source objeto de origem (a entidade)
     * @param property propriedade da origem, podendo ser um caminho como
     * "empenho.numeroEmpenho"
     * @param target componente da tela (JTextField, JTextArea, JComboBox,
     * JXDatePicker...)
     * @param targetProperty propriedade do componente ("text",
     * "selectedItem", "date"...)
     */
    public void binding(Object source, String property, JComponent target, String targetProperty) {
        binding(source, property, target, targetProperty, null);
    }

    /**
     * Como {@link #binding(Object, String, JComponent, String)}, convertendo
     * o valor com o conversor informado.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void binding(Object source, String property, JComponent target, String targetProperty,
            Converter converter) {
        Binding vinculo = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                source, BeanProperty.create(property),
                target, BeanProperty.create(targetProperty));
        if (converter != null) {
            vinculo.setConverter(converter);
        }
        Binding anterior = vinculos.computeIfAbsent(target, k -> new HashMap<>()).put(targetProperty, vinculo);
        if (anterior != null) {
            if (anterior.isBound()) {
                anterior.unbind();
            }
            bindingGroup.removeBinding(anterior);
        }
        bindingGroup.addBinding(vinculo);
    }

    /**
     * Ativa os vínculos ainda não ativos.
     */
    public void bind() {
        for (Binding<?, ?, ?, ?> vinculo : bindingGroup.getBindings()) {
            if (!vinculo.isBound()) {
                vinculo.bind();
            }
        }
    }

    /**
     * Desfaz todos os vínculos entre a entidade e a tela.
     */
    public void desvincula() {
        for (Binding<?, ?, ?, ?> vinculo : bindingGroup.getBindings()) {
            if (vinculo.isBound()) {
                vinculo.unbind();
            }
        }
        bindingGroup = new BindingGroup();
        vinculos.clear();
    }

    /** Validador criado uma só vez, no primeiro uso. */
    private static final class ValidatorHolder {

        private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();
    }
}
