package br.gov.pi.tce.sagres.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import br.gov.pi.tce.sagres.entity.v2020.CadastroConta;
import br.gov.pi.tce.sagres.entity.v2020.EntityTCE;
import br.gov.pi.tce.sagres.entity.v2020.RelacionamentoFonteRecurso;
import br.gov.pi.tce.sagres.entity.v2020.TipoFonteRecurso;
import br.gov.pi.tce.sagres.gui.Principal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;

import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.NoResultException;

/**
 * Monta e grava, no banco da UG do login (SagresTeste.loginUG), as linhas de que os testes dos controladores
 * precisam. Os campos são dados aos pares (nome, valor).
 */
final class Linhas {

    /** Números novos (únicos) para as tabelas de referência, fora dos que a base inicial traz. */
    private static int numero = 70;

    private Linhas() {
    }

    /**
     * The first call gives 71. The counter is static, so numbers are unique only within one run.
     */
    static int numero() {
        return ++numero;
    }

    /** Atribui os campos à linha. */
    static <T> T com(T linha, Object... campos) throws Exception {
        // Names and values alternate. An odd count fails on the last index, and a name that no
        // class in the hierarchy declares gives a null field.
        for (int i = 0; i < campos.length; i += 2) {
            campo(linha.getClass(), (String) campos[i]).set(linha, campos[i + 1]);
        }
        return linha;
    }

    /** Atribui o valor a todos os campos BigDecimal da linha. */
    static <T> T valores(T linha, BigDecimal valor) throws Exception {
        // Only fields declared by the row's own class are set, not those of its superclasses.
        for (Field f : linha.getClass().getDeclaredFields()) {
            if (f.getType() == BigDecimal.class) {
                f.setAccessible(true);
                f.set(linha, valor);
            }
        }
        return linha;
    }

    /** Nova linha com os campos da dada, menos o id: a sua duplicata. */
    @SuppressWarnings("unchecked")
    static <T> T copia(T linha) throws Exception {
        T copia = (T) linha.getClass().newInstance();
        // Stops at EntityTCE without copying its fields, so the row must descend from it.
        // References are shared, not cloned.
        for (Class<?> c = linha.getClass(); c != EntityTCE.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Leaving out the @Id field lets persist insert the copy as a new row.
                if (!Modifier.isStatic(f.getModifiers()) && !f.isAnnotationPresent(Id.class)) {
                    f.setAccessible(true);
                    f.set(copia, f.get(linha));
                }
            }
        }
        return copia;
    }

    /** Grava a linha numa transação própria, com a competência e a UG do login onde faltarem. */
    static <T> T grava(T linha, Object... campos) throws Exception {
        Object[] padrao = {"anoReferencia", Principal.unidadeGestora.getAnoReferencia(),
            "mesReferencia", Principal.unidadeGestora.getMesReferencia(), "unidadeGestora", Principal.unidadeGestora};
        // Defaults fill only null fields and run before com, so values given in campos win.
        for (int i = 0; i < padrao.length; i += 2) {
            Field f = campo(linha.getClass(), (String) padrao[i]);
            if (f != null && f.get(linha) == null) {
                f.set(linha, padrao[i + 1]);
            }
        }
        com(linha, campos);
        // The row is committed in a separate transaction, so the controllers' own EntityManagers
        // can see it. The returned row is detached.
        EntityManager em = Principal.entityManagerFactory.createEntityManager();
        em.getTransaction().begin();
        em.persist(linha);
        em.getTransaction().commit();
        em.close();
        return linha;
    }

    /** Primeiro resultado da consulta, num EntityManager próprio. */
    @SuppressWarnings("unchecked")
    static <T> T primeira(String hql) {
        EntityManager em = Principal.entityManagerFactory.createEntityManager();
        try {
            // An empty result throws NoResultException, which achaOuGrava relies on.
            return (T) em.createQuery(hql).setMaxResults(1).getSingleResult();
        } finally {
            em.close();
        }
    }

    /** A linha que a consulta achar ou, se não houver, a nova, gravada. */
    static <T> T achaOuGrava(String hql, T nova) throws Exception {
        try {
            return primeira(hql);
        } catch (NoResultException e) {
            return grava(nova);
        }
    }

    /** Se a linha está no banco. */
    static boolean gravada(Object linha) {
        EntityManager em = Principal.entityManagerFactory.createEntityManager();
        try {
            // A new EntityManager reads from the database. The row needs an id, so it must have
            // been persisted.
            return em.find(linha.getClass(), Principal.entityManagerFactory.getPersistenceUnitUtil().getIdentifier(linha)) != null;
        } finally {
            em.close();
        }
    }

    /** Confere que initialize pôs na linha a competência do login (e a UG, se a linha a tiver). */
    static void confereCompetencia(Object linha) throws Exception {
        assertEquals(Principal.unidadeGestora.getAnoReferencia(), campo(linha.getClass(), "anoReferencia").get(linha));
        assertEquals(Principal.unidadeGestora.getMesReferencia(), campo(linha.getClass(), "mesReferencia").get(linha));
        Field ug = campo(linha.getClass(), "unidadeGestora");
        if (ug != null) {
            // Must be the same instance, not just an equal one.
            assertSame(Principal.unidadeGestora, ug.get(linha));
        }
    }

    /** Conta bancária nova da UG. */
    static CadastroConta novaConta() throws Exception {
        int n = numero();
        return grava(new CadastroConta(), "codigoBanco", primeira("From CodigoBanco"),
                "tipoContaBancaria", primeira("From TipoContaBancaria"), "numeroAgencia", "0001",
                "numeroConta", "" + n, "descricao", "Conta " + n);
    }

    /** Fonte de recurso nova da UG. */
    static RelacionamentoFonteRecurso fonte() throws Exception {
        int n = numero();
        return grava(new RelacionamentoFonteRecurso(), "codigoFonteRecursoUG", "" + n,
                "tipoFonteRecurso", grava(new TipoFonteRecurso((short) n, "" + n, "Recursos ordinários")));
    }

    private static Field campo(Class<?> classe, String nome) {
        // The first declaration found, going from the class upward, wins; null if there is none.
        for (Class<?> c = classe; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(nome);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // procura na superclasse
            }
        }
        return null;
    }
}
