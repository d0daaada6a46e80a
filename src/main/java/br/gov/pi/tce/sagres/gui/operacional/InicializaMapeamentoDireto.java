/*
 * Runs on its own thread to build, for each listed entity class, a lookup from that entity's
 * getNumero() value to the entity instance loaded through a JPA named query. The thread's run
 * loops over entidadeMapDireto and calls setNumero once per class, which stores one inner map per
 * class in matriz. Callers start the thread, poll getConcluido until it is true, and only then
 * read getMatriz.
 */
package br.gov.pi.tce.sagres.gui.operacional;

import br.gov.pi.tce.sagres.entity.v2020.CodigoBanco;
import br.gov.pi.tce.sagres.entity.v2020.CodigoCategoriaEconomica;
import br.gov.pi.tce.sagres.entity.v2020.CodigoDespesaExtra;
import br.gov.pi.tce.sagres.entity.v2020.CodigoElementoDespesa;
import br.gov.pi.tce.sagres.entity.v2020.CodigoFuncao;
import br.gov.pi.tce.sagres.entity.v2020.CodigoModalidadeDespesa;
import br.gov.pi.tce.sagres.entity.v2020.CodigoNaturezaDespesa;
import br.gov.pi.tce.sagres.entity.v2020.CodigoReceitaExtra;
import br.gov.pi.tce.sagres.entity.v2020.CodigoReceitaOrcamentaria;
import br.gov.pi.tce.sagres.entity.v2020.CodigoSubFuncao;
import br.gov.pi.tce.sagres.entity.v2020.CodigoSubelemento;
import br.gov.pi.tce.sagres.entity.v2020.PlanoConta;
import br.gov.pi.tce.sagres.entity.v2020.TipoAcao;
import br.gov.pi.tce.sagres.entity.v2020.TipoAgentePolitico;
import br.gov.pi.tce.sagres.entity.v2020.TipoAlteracaoOrcamentaria;
import br.gov.pi.tce.sagres.entity.v2020.TipoAtoJuridico;
import br.gov.pi.tce.sagres.entity.v2020.TipoConciliacao;
import br.gov.pi.tce.sagres.entity.v2020.TipoContaBancaria;
import br.gov.pi.tce.sagres.entity.v2020.TipoContribuicao;
import br.gov.pi.tce.sagres.entity.v2020.TipoCredor;
import br.gov.pi.tce.sagres.entity.v2020.TipoDocumentoBancario;
import br.gov.pi.tce.sagres.entity.v2020.TipoDocumentoFiscal;
import br.gov.pi.tce.sagres.entity.v2020.TipoEmpenho;
import br.gov.pi.tce.sagres.entity.v2020.TipoFolhaPagamento;
import br.gov.pi.tce.sagres.entity.v2020.TipoFonteRecurso;
import br.gov.pi.tce.sagres.entity.v2020.TipoLancamento;
import br.gov.pi.tce.sagres.entity.v2020.TipoModalidadeLicitacao;
import br.gov.pi.tce.sagres.entity.v2020.TipoMovimentoContabil;
import br.gov.pi.tce.sagres.entity.v2020.TipoNorma;
import br.gov.pi.tce.sagres.entity.v2020.TipoNormaAtualizacao;
import br.gov.pi.tce.sagres.entity.v2020.TipoOperacaoCredito;
import br.gov.pi.tce.sagres.entity.v2020.TipoReceitaLancada;
import br.gov.pi.tce.sagres.entity.v2020.TipoRegimePrevidenciario;
import br.gov.pi.tce.sagres.entity.v2020.TipoRegistroDespExtra;
import br.gov.pi.tce.sagres.entity.v2020.TipoRemuneracao;
import br.gov.pi.tce.sagres.entity.v2020.TipoRetencao;
import br.gov.pi.tce.sagres.entity.v2020.TipoRetencaoLancada;
import br.gov.pi.tce.sagres.entity.v2020.TipoTecnico;
import br.gov.pi.tce.sagres.entity.v2020.TipoTransferencia;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;

/**
 * Thread que monta a matriz de mapeamento direto: para cada entidade, associa
 * o valor de getNumero() a respectiva instancia.
 */
class InicializaMapeamentoDireto extends Thread {

    /**
     * Null until run starts; after run finishes it holds exactly one entry per class in
     * entidadeMapDireto, keyed by the Class object.
     */
    private Map<Class, Map<Object, Object>> matriz = null;
    private EntityManager em = null;
    /**
     * Set only at the end of run, so it stays false if run throws on a null EntityManager or on a
     * failing query.
     */
    private boolean concluido = false;
    private Logger log = Logger.getLogger(InicializaMapeamentoDireto.class);
    /**
     * Each class here needs a named query called SimpleName.orderByNumero and a public getNumero
     * method; a missing getNumero leaves that class with an empty inner map.
     */
    Class entidadeMapDireto[] = {
        TipoAcao.class, TipoAlteracaoOrcamentaria.class, TipoAtoJuridico.class,
        TipoAgentePolitico.class, TipoContaBancaria.class, TipoConciliacao.class,
        TipoContribuicao.class, TipoCredor.class, TipoDocumentoFiscal.class,
        TipoEmpenho.class, TipoNormaAtualizacao.class, TipoDocumentoBancario.class,
        TipoFonteRecurso.class, TipoLancamento.class, TipoModalidadeLicitacao.class,
        TipoMovimentoContabil.class, TipoNorma.class, TipoOperacaoCredito.class,
        TipoReceitaLancada.class, TipoRetencaoLancada.class, TipoRetencao.class,
        TipoRegistroDespExtra.class, TipoRegimePrevidenciario.class, TipoRemuneracao.class,
        TipoTecnico.class, TipoTransferencia.class, CodigoCategoriaEconomica.class,
        CodigoDespesaExtra.class, CodigoElementoDespesa.class, CodigoFuncao.class,
        CodigoModalidadeDespesa.class, CodigoNaturezaDespesa.class, CodigoReceitaExtra.class,
        CodigoSubelemento.class, CodigoSubFuncao.class, CodigoBanco.class,
        CodigoReceitaOrcamentaria.class, PlanoConta.class, TipoFolhaPagamento.class
    };

    public InicializaMapeamentoDireto(EntityManager em) {
        this.em = em;
    }

    private List pegaLista(String namedQuery) {
        return em.createNamedQuery(namedQuery).getResultList();
    }

    @Override
    public void run() {
        // Created before the null check, so getMatriz returns an empty map rather than null if run
        // aborts on a null EntityManager.
        matriz = new HashMap<>();
        if (em == null) {
            throw new IllegalArgumentException("O atributo EntityManager da classe InicializaMapeamentoDireto não pode ser nulo.");
        }
        for (int i = 0; i < entidadeMapDireto.length; i++) {
            setNumero(entidadeMapDireto[i]);
        }
        concluido = true;
    }

    private void setNumero(Class classe) {
        // For TipoAcao the query name built here is "TipoAcao.orderByNumero".
        List lista = pegaLista(classe.getSimpleName() + ".orderByNumero");
        // HashMap does not keep the query's ordering, so the inner map is for lookup by number
        // only.
        Map<Object, Object> resultado = new HashMap<>();
        for (Object o : lista) {
            Method metodoGet;
            try {
                // Looked up again for every result row; when getNumero is missing, each row logs
                // the same error and is skipped.
                metodoGet = classe.getMethod("getNumero");
                // If two rows share a number, the later row in the query order replaces the
                // earlier one; a null number becomes a null key, which HashMap accepts.
                resultado.put(metodoGet.invoke(o), o);
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (InvocationTargetException ex) {
                ex.printStackTrace();
            } catch (NoSuchMethodException ex) {
                log.error("Erro ao obter o número da classe retornada pela consulta. Verifique a documentação no cabeçalho da classe para implementar este padrao de mapeamento direto.", ex);
            } catch (SecurityException ex) {
                ex.printStackTrace();
            }
        }
        // Stored even when every row failed or the query returned nothing, so every listed class
        // has an entry, possibly empty.
        matriz.put(classe, resultado);
    }

    public Map<Class, Map<Object, Object>> getMatriz() {
        return matriz;
    }

    public boolean getConcluido() {
        return concluido;
    }
}
