/*
 * Rebuilds the unique constraints of several tables in the TCE schema. Each atualiza method reads
 * the names of a table's current unique constraints from the Derby system catalog through the
 * given EntityManager. It then drops them and adds one named unique constraint over a fixed column
 * set, using a separate ManipulaBD connection built from Login.configDB. deletaUniqueConstraint
 * only drops the constraints, for five fixed tables. The EntityManager is used only to read the
 * catalog, and every write goes through ManipulaBD. Exceptions are printed and not rethrown, so a
 * caller gets no signal that a step failed.
 */
package br.gov.pi.tce.sagres.gui.operacional;

import br.gov.pi.tce.sagres.gui.Login;
import br.gov.pi.tce.sagres.utils.ManipulaBD;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

/**
 * Holds no fields, and each method opens its own ManipulaBD, so the methods do not depend on each
 * other or on the order in which they are called.
 */
public class AtualizarUniqueConstraint {

    /**
     * Makes a row of DESPESAEXTRA unique by code, reference year and month, account list entry,
     * update type and managing UG. If the catalog returns two names, two DROP statements run and
     * then the ADD runs. If it returns none, only the ADD runs.
     */
    public void atualizaDespesaExtra(EntityManager em) {
        List lista;
        // The joins by SCHEMAID and TABLEID tie each constraint to its schema and table name. TYPE
        // = 'U' keeps only unique constraints, so primary and foreign keys are left alone.
        lista = em.createNativeQuery("SELECT \n"
                + "    C.CONSTRAINTNAME\n"
                + "FROM \n"
                + "    SYS.SYSCONSTRAINTS C, \n"
                + "    SYS.SYSSCHEMAS S,\n"
                + "    SYS.SYSTABLES T\n"
                + "WHERE \n"
                + "    C.SCHEMAID = S.SCHEMAID \n"
                + "AND C.TABLEID = T.TABLEID \n"
                + "AND S.SCHEMANAME = 'TCE' \n"
                + "AND C.\"TYPE\" = 'U'\n"
                + "AND T.TABLENAME = 'DESPESAEXTRA'").getResultList();
        // An empty list still passes this test, so the loop is skipped and the new constraint is
        // simply added.
        if (lista != null) {
            try {
                // Credentials come from Login.configDB, and the URL and driver come from the
                // hibernate.connection entries of the UG database parameters.
                ManipulaBD mBD = new ManipulaBD(
                        Login.configDB.getUsuario(),
                        Login.configDB.getSenha(),
                        Login.configDB.getParametrosBancoUG().get("hibernate.connection.url"),
                        Login.configDB.getParametrosBancoUG().get("hibernate.connection.driver_class"));
                for (Object obj : lista) {
                    String constraintname = String.valueOf(obj);
                    // Dropping first means that a UNIQUE_DESPESA left by an earlier run is in the
                    // list and removed, so the ADD below does not fail on a duplicate constraint
                    // name.
                    mBD.executeUpdate("ALTER TABLE TCE.DESPESAEXTRA DROP CONSTRAINT " + constraintname);
                }
                mBD.executeUpdate("ALTER TABLE TCE.DESPESAEXTRA ADD CONSTRAINT UNIQUE_DESPESA UNIQUE \n"
                        + "(ID_CODDESPESASEXTRA, DT_ANOREFERENCIA, DT_MESREFERENCIA, ID_ELENCOCONTAS, ID_ATUALIZACAODESPEXTRA,ID_UGESTORAADM)");
                // Reached only when every DROP and the ADD succeeded. A throw from any statement
                // skips the rest and goes straight to the catch.
                mBD.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same steps as atualizaDespesaExtra for RECEITAEXTRA, with the type of posted revenue in the
     * key in place of the update type.
     */
    public void atualizaReceitaExtra(EntityManager em) {
        List lista;
        lista = em.createNativeQuery("SELECT \n"
                + "    C.CONSTRAINTNAME\n"
                + "FROM \n"
                + "    SYS.SYSCONSTRAINTS C, \n"
                + "    SYS.SYSSCHEMAS S,\n"
                + "    SYS.SYSTABLES T\n"
                + "WHERE \n"
                + "    C.SCHEMAID = S.SCHEMAID \n"
                + "AND C.TABLEID = T.TABLEID \n"
                + "AND S.SCHEMANAME = 'TCE' \n"
                + "AND C.\"TYPE\" = 'U'\n"
                + "AND T.TABLENAME = 'RECEITAEXTRA'").getResultList();
        if (lista != null) {
            try {
                ManipulaBD mBD = new ManipulaBD(
                        Login.configDB.getUsuario(),
                        Login.configDB.getSenha(),
                        Login.configDB.getParametrosBancoUG().get("hibernate.connection.url"),
                        Login.configDB.getParametrosBancoUG().get("hibernate.connection.driver_class"));
                for (Object obj : lista) {
                    String constraintname = String.valueOf(obj);
                    mBD.executeUpdate("ALTER TABLE TCE.RECEITAEXTRA DROP CONSTRAINT " + constraintname);
                }
                mBD.executeUpdate("ALTER TABLE TCE.RECEITAEXTRA ADD CONSTRAINT UNIQUE_RECEITA UNIQUE \n"
                        + "(ID_CODRECEITAEXTRA, DT_ANOREFERENCIA, DT_MESREFERENCIA, ID_ELENCOCONTAS, ID_TIPORECEITALANCADA,ID_UGESTORAADM)");
                mBD.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Allows one row per empenho, estorno number and estorno date.
     */
    public void atualizaEmpenhoEstorno(EntityManager em) {
        List lista;
        lista = em.createNativeQuery("SELECT \n"
                + "    C.CONSTRAINTNAME\n"
                + "FROM \n"
                + "    SYS.SYSCONSTRAINTS C, \n"
                + "    SYS.SYSSCHEMAS S,\n"
                + "    SYS.SYSTABLES T\n"
                + "WHERE \n"
                + "    C.SCHEMAID = S.SCHEMAID \n"
                + "AND C.TABLEID = T.TABLEID \n"
                + "AND S.SCHEMANAME = 'TCE' \n"
                + "AND C.\"TYPE\" = 'U'\n"
                + "AND T.TABLENAME = 'EMPENHOESTORNO'").getResultList();
        if (lista != null) {
            try {
                ManipulaBD mBD = new ManipulaBD(
                        Login.configDB.getUsuario(),
                        Login.configDB.getSenha(),
                        Login.configDB.getParametrosBancoUG().get("hibernate.connection.url"),
                        Login.configDB.getParametrosBancoUG().get("hibernate.connection.driver_class"));
                for (Object obj : lista) {
                    String constraintname = String.valueOf(obj);
                    mBD.executeUpdate("ALTER TABLE TCE.EMPENHOESTORNO DROP CONSTRAINT " + constraintname);
                }
                mBD.executeUpdate("ALTER TABLE TCE.EMPENHOESTORNO ADD CONSTRAINT UNIQUE_EMPENHOESTORNO UNIQUE \n"
                        + "(ID_EMPENHO, NU_ESTORNO, DT_ESTORNO)");
                mBD.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * The whole lookup sits inside a try for NoResultException. If that exception arises, no DROP
     * runs and the catch below only adds UNIQUE_CADASTROCONTA. The key is account number, bank
     * account type and account list entry.
     */
    public void atualizaCadastroConta(EntityManager em) {
        try{
            List lista;
            lista = em.createNativeQuery("SELECT \n"
                    + "    C.CONSTRAINTNAME\n"
                    + "FROM \n"
                    + "    SYS.SYSCONSTRAINTS C, \n"
                    + "    SYS.SYSSCHEMAS S,\n"
                    + "    SYS.SYSTABLES T\n"
                    + "WHERE \n"
                    + "    C.SCHEMAID = S.SCHEMAID \n"
                    + "AND C.TABLEID = T.TABLEID \n"
                    + "AND S.SCHEMANAME = 'TCE' \n"
                    + "AND C.\"TYPE\" = 'U'\n"
                    + "AND T.TABLENAME = 'CADASTROCONTA'").getResultList();
            if (lista != null) {
                try {
                    ManipulaBD mBD = new ManipulaBD(
                            Login.configDB.getUsuario(),
                            Login.configDB.getSenha(),
                            Login.configDB.getParametrosBancoUG().get("hibernate.connection.url"),
                            Login.configDB.getParametrosBancoUG().get("hibernate.connection.driver_class"));
                    for (Object obj : lista) {
                        String constraintname = String.valueOf(obj);
                        mBD.executeUpdate("ALTER TABLE TCE.CADASTROCONTA DROP CONSTRAINT " + constraintname);
                    }
                    mBD.executeUpdate("ALTER TABLE TCE.CADASTROCONTA ADD CONSTRAINT UNIQUE_CADASTROCONTA UNIQUE \n"
                            + "(nu_Conta, id_TipoContaBancaria, id_ElencoConta)");
                    mBD.commit();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
        catch (NoResultException ex){
            // Sem constraint existente: apenas cria a nova
            try {
                // A new ManipulaBD is needed here because the one created in the try block is out
                // of scope in this catch.
                ManipulaBD mBD = new ManipulaBD(
                        Login.configDB.getUsuario(),
                        Login.configDB.getSenha(),
                        Login.configDB.getParametrosBancoUG().get("hibernate.connection.url"),
                        Login.configDB.getParametrosBancoUG().get("hibernate.connection.driver_class"));
                mBD.executeUpdate("ALTER TABLE TCE.CADASTROCONTA ADD CONSTRAINT UNIQUE_CADASTROCONTA UNIQUE \n"
                        + "(nu_Conta, id_TipoContaBancaria, id_ElencoConta)");
                mBD.commit();
            }catch(Exception ex2){
                ex2.printStackTrace();
            }
        }
    }

    /**
     * Allows one row per UG budget revenue number and account list entry.
     */
    public void atualizaRelReceitaOrcamentaria(EntityManager em) {
        List lista;
        lista = em.createNativeQuery("SELECT \n"
                + "    C.CONSTRAINTNAME\n"
                + "FROM \n"
                + "    SYS.SYSCONSTRAINTS C, \n"
                + "    SYS.SYSSCHEMAS S,\n"
                + "    SYS.SYSTABLES T\n"
                + "WHERE \n"
                + "    C.SCHEMAID = S.SCHEMAID \n"
                + "AND C.TABLEID = T.TABLEID \n"
                + "AND S.SCHEMANAME = 'TCE' \n"
                + "AND C.\"TYPE\" = 'U'\n"
                + "AND T.TABLENAME = 'RELACIONAMENTORECEITAORCAMENTARIA'").getResultList();
        if (lista != null) {
            try {
                ManipulaBD mBD = new ManipulaBD(
                        Login.configDB.getUsuario(),
                        Login.configDB.getSenha(),
                        Login.configDB.getParametrosBancoUG().get("hibernate.connection.url"),
                        Login.configDB.getParametrosBancoUG().get("hibernate.connection.driver_class"));
                for (Object obj : lista) {
                    String constraintname = String.valueOf(obj);
                    mBD.executeUpdate("ALTER TABLE TCE.RELACIONAMENTORECEITAORCAMENTARIA DROP CONSTRAINT " + constraintname);
                }
                mBD.executeUpdate("ALTER TABLE TCE.RELACIONAMENTORECEITAORCAMENTARIA ADD CONSTRAINT UNIQUE_RELRECEITAORCAMENTARIA UNIQUE \n"
                        + "(NU_RECORCAMENTARIAUG, ID_ELENCOCONTAS)");
                mBD.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Only removes the unique constraints of the five listed tables and adds nothing back. Each
     * drop is committed on its own connection, so a failed drop does not undo the ones before it.
     */
    public void deletaUniqueConstraint(EntityManager em) {
        List<String> listaClasses = new ArrayList<>();
        List listObj;
        listaClasses.add("EMPENHO");
        listaClasses.add("EMPENHOESTORNO");
        listaClasses.add("EMPENHOREFORCO");
        listaClasses.add("LIQUIDACAO");
        listaClasses.add("PAGAMENTO");
        for (String classe : listaClasses) {
            // Reset on each pass so that, when the query for this table throws, the names found
            // for the previous table are not dropped against this one.
            listObj = null;
            try {
                // The table name is placed in the literal as written in the list. The list entries
                // are upper case, matching how the catalog stores the names compared here.
                listObj = em.createNativeQuery("SELECT \n"
                        + "    C.CONSTRAINTNAME\n"
                        + "FROM \n"
                        + "    SYS.SYSCONSTRAINTS C, \n"
                        + "    SYS.SYSSCHEMAS S,\n"
                        + "    SYS.SYSTABLES T\n"
                        + "WHERE \n"
                        + "    C.SCHEMAID = S.SCHEMAID \n"
                        + "AND C.TABLEID = T.TABLEID \n"
                        + "AND S.SCHEMANAME = 'TCE' \n"
                        + "AND C.\"TYPE\" = 'U' \n"
                        + "AND T.TABLENAME = '" + classe + "'").getResultList();
            } catch (Exception e) {
                // A failed lookup affects only this table, and the loop moves on to the next one.
                e.printStackTrace();
            }
            // Skips tables that have no unique constraint, as well as tables whose lookup failed.
            if (listObj != null && !listObj.isEmpty()) {
                for (Object obj : listObj) {
                    String constraintname = String.valueOf(obj);
                    try {
                        ManipulaBD mBD = new ManipulaBD(
                                Login.configDB.getUsuario(),
                                Login.configDB.getSenha(),
                                Login.configDB.getParametrosBancoUG().get("hibernate.connection.url"),
                                Login.configDB.getParametrosBancoUG().get("hibernate.connection.driver_class"));
                        // Each drop is committed right after it runs, and an exception here only
                        // skips the current constraint.
                        mBD.executeUpdate("ALTER TABLE TCE." + classe + " DROP CONSTRAINT " + constraintname);
                        mBD.commit();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
