/*
 * Manages one Dotacao held in a field, using an EntityManager created from Principal's factory.
 * validateEntity rejects a second allocation with the same full classification key, fund source
 * and UG, and any record outside the current competence. initialize fills in the UG, competence, a
 * zero valorUtilizado and the current Orcamento; salvar copies valorOrcado into valorAtualizado
 * for new records before persisting. remover recomputes valorAtualizado, removes the entity and
 * commits. atualizaValoresDotacao recalculates valorUtilizado and valorAtualizado for every
 * Dotacao in one transaction from sums over AtualizacaoOrcamentaria, Empenho and EmpenhoEstorno of
 * the current reference year.
 */
package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.v2020.AtualizacaoOrcamentaria;
import br.gov.pi.tce.sagres.entity.v2020.Dotacao;
import br.gov.pi.tce.sagres.entity.v2020.Orcamento;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.ControllerTCE;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.RollbackException;

import org.hibernate.HibernateException;

public class DotacaoController extends ControllerTCE<Dotacao> {

	private Dotacao dotacao;

	public DotacaoController(){
		super(Principal.entityManagerFactory.createEntityManager());
	}
		
	@Override
	public EntityManager getEntityManager() {
		return super.getEntityManager();
	}
	
	@Override
	public Collection atualizarLista(Query query) {
		return super.atualizarLista(query);
	}

	public String validateEntity() {
		String output = "";
				
		String testeAlteracao="";
		
		// When editing, the record's own id is excluded so it is not reported as its own
		// duplicate; the id parameter is bound below only in that case.
		if(dotacao.getIdDotacao() != null){
			testeAlteracao="and r.idDotacao <> :idDotacao ";
		}
		
		String query =
			"Select r from Dotacao r " +
			"WHERE r.acao.numero = :numeroAcao "+
			testeAlteracao+				
			"and r.programa.numeroPrograma = :numeroPrograma "+
			"and r.codigoSubfuncao.numero = :numeroSubfuncao "+				
			"and r.codigoFuncao.numero = :numeroFuncao "+
			"and r.codigoCategoriaEconomica.numero = :numeroCategoriaEconomica "+
			"and r.codigoNaturezaDespesa.numero = :numeroNaturezaDespesa "+
			"and r.modalidadeDespesa.numero = :numeroModalidadeDespesa "+
			"and r.codigoElementoDespesa.numero = :numeroElementoDespesa "+
			"and r.unidadeOrcamentaria.numeroUnidadeOrcamentaria = :numeroUnidadeOrcamentaria "+
			"and r.unidadeGestora.idUnidadeGestora = :idUnidadeGestora " +
			"and r.relacionamentoFonteRecurso.codigoFonteRecursoUG = :codigoFonteRecursoUG ";
		
		System.out.println("############################## " + query);
			
		Query consulta = getEntityManager().createQuery(query);
		consulta.setParameter("numeroAcao", dotacao.getAcao().getNumero());
		consulta.setParameter("numeroPrograma", dotacao.getPrograma().getNumeroPrograma());
		consulta.setParameter("numeroSubfuncao", dotacao.getCodigoSubfuncao().getNumero());
		consulta.setParameter("numeroFuncao", dotacao.getCodigoFuncao().getNumero());
		consulta.setParameter("numeroCategoriaEconomica", dotacao.getCodigoCategoriaEconomica().getNumero());
		consulta.setParameter("numeroNaturezaDespesa", dotacao.getCodigoNaturezaDespesa().getNumero());
		consulta.setParameter("numeroModalidadeDespesa", dotacao.getModalidadeDespesa().getNumero());
		consulta.setParameter("numeroElementoDespesa", dotacao.getCodigoElementoDespesa().getNumero());
		consulta.setParameter("numeroUnidadeOrcamentaria", dotacao.getUnidadeOrcamentaria().getNumeroUnidadeOrcamentaria());
		consulta.setParameter("idUnidadeGestora", dotacao.getUnidadeGestora().getIdUnidadeGestora());
		consulta.setParameter("codigoFonteRecursoUG", dotacao.getRelacionamentoFonteRecurso().getCodigoFonteRecursoUG());
		if(dotacao.getIdDotacao() != null){
			consulta.setParameter("idDotacao", dotacao.getIdDotacao());
		}
		List<Dotacao> lista = consulta.getResultList();
		
		if (lista != null && !lista.isEmpty()){
			output += "Atenção! Já existe uma dotação com esta mesma Ação, Programa, Função, SubFunção, UnidadeOrçamentária, Classificação e Relacionamento Fonte Recurso.";
		}
		
		// Rejects records whose month or year differs from the current competence of
		// Principal.unidadeGestora.
		if(Principal.unidadeGestora.getMesReferencia().intValue() != dotacao.getMesReferencia().intValue() || Principal.unidadeGestora.getAnoReferencia().intValue() != dotacao.getAnoReferencia().intValue()){
			output += "\nNão é permitido alterar um registro fora da competência atual.";
		}

		// The ControllerTCE validation runs after the custom checks; when both report problems the
		// custom text comes first, with no separator.
		String hValidator = super.validateEntity(dotacao);
		if (output.equals("") && hValidator == null) {
				return null;
		}
		if (!output.equals("") && hValidator == null) {
				return output;
		}
		if (output.equals("") && hValidator != null) {
				return hValidator;
		}
		return output + hValidator;
	}
	
	public void remover() throws RollbackException, HibernateException,Exception {
		// Recomputes valorAtualizado on the entity before it is removed; the commit and the new
		// begin require a transaction to be active on entry.
		processaValorAtualizado();
		super.getEntityManager().remove(dotacao);
		getEntityManager().getTransaction().commit();
		getEntityManager().getTransaction().begin();
	}	
	
	public void salvar() throws RollbackException, HibernateException,Exception {
		if(dotacao.getIdDotacao() == null){
			// A new allocation has no budget updates yet, so its updated value starts equal to the
			// budgeted value.
			dotacao.setValorAtualizado(dotacao.getValorOrcado());
			getEntityManager().persist(dotacao);
		}
		getEntityManager().getTransaction().commit();
		getEntityManager().getTransaction().begin();
	}	

	public Dotacao getDotacao() {
		return dotacao;
	}

	public void setDotacao(Dotacao dotacao) {
		this.dotacao = dotacao;
	}

	public void initialize(){
		dotacao.setUnidadeGestora(Principal.unidadeGestora);
		dotacao.setAnoReferencia(Principal.unidadeGestora.getAnoReferencia());
		dotacao.setMesReferencia(Principal.unidadeGestora.getMesReferencia());
		// The allocation year is copied from the reference year just set.
		dotacao.setAno(dotacao.getAnoReferencia());
		dotacao.setValorUtilizado(BigDecimal.ZERO);
		
		// getOrcamentoAtual already turns any failure, including no or several matches, into null,
		// so orcamento ends up null in those cases.
		try {
			Orcamento orcamento = getOrcamentoAtual();
			dotacao.setOrcamento(orcamento);
		} catch (Exception e) {
			dotacao.setOrcamento(null);
		}
	}
	
	public Orcamento getOrcamentoAtual(){
		try {
			// The reference year and UG id are concatenated into the JPQL; getSingleResult throws
			// when zero or several budgets match, which the catch maps to null.
			return (Orcamento) getEntityManager().createQuery("Select o from Orcamento o where o.ano = " + Principal.unidadeGestora.getAnoReferencia() + " and o.unidadeGestora.idUnidadeGestora = " + Principal.unidadeGestora.getIdUnidadeGestora()).getSingleResult();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Adds all updates of this allocation, with no year filter, to valorOrcado; e.g. valorOrcado
	 * 1000, a type-1 update of 300 and a type-11 update of 200 give 1100. If the query fails the
	 * list stays null and valorAtualizado is left unchanged.
	 */
	private void processaValorAtualizado() {
		BigDecimal totalAtualizacaoOrcamentaria = BigDecimal.ZERO;
		List<AtualizacaoOrcamentaria> atualizacaoOrcamentarias = null;
		try {
			atualizacaoOrcamentarias = getEntityManager().createQuery("SELECT a FROM AtualizacaoOrcamentaria a WHERE a.dotacao = :dotacao").setParameter("dotacao", dotacao).getResultList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (atualizacaoOrcamentarias != null) {
			for (AtualizacaoOrcamentaria a : atualizacaoOrcamentarias) {
				// tipos 11 e 12 reduzem a dotação; os demais a acrescem
				if (a.getTipoAlteracaoOrcamentaria().getNumero().intValue() == 11 || a.getTipoAlteracaoOrcamentaria().getNumero().intValue() == 12) {
					totalAtualizacaoOrcamentaria = totalAtualizacaoOrcamentaria.subtract(a.getValor());
				}else {
					totalAtualizacaoOrcamentaria = totalAtualizacaoOrcamentaria.add(a.getValor());
				}
			}
			BigDecimal valorAtualizado = BigDecimal.ZERO;
			valorAtualizado = valorAtualizado.add(totalAtualizacaoOrcamentaria);
			valorAtualizado = valorAtualizado.add(dotacao.getValorOrcado());
			dotacao.setValorAtualizado (valorAtualizado	);
		}
	}

	public void atualizaValoresDotacao() {
		// Discards any pending uncommitted changes so the recalculation starts in a fresh
		// transaction.
		if(getEntityManager().getTransaction().isActive()){
			getEntityManager().getTransaction().rollback();
		}
		getEntityManager().getTransaction().begin();
		// Loads every Dotacao with no UG or year filter; the changes to these managed entities are
		// written by the commit below.
		List<Dotacao> lista = getEntityManager().createQuery("From Dotacao").getResultList();
		for (Dotacao d : lista) {
			d.setValorUtilizado(getValorUtilizado(d));
			// Updated value is the budgeted value plus the net year updates, e.g. 1000 + 380 =
			// 1380.
			d.setValorAtualizado(d.getValorOrcado().add(getValorAtualizado(d)));
		}
		getEntityManager().getTransaction().commit();
		getEntityManager().getTransaction().begin();
	}

	/**
	 * Two aggregate queries restricted to the current reference year: sum(valor) of types other
	 * than 11 and 12, minus sum(valor) of types 11 and 12. sum returns null when no rows match,
	 * hence the null checks; e.g. 500 positive and 120 negative give 380.
	 */
	private BigDecimal getValorAtualizado(Dotacao d) {
		
		BigDecimal valoresPositivos = BigDecimal.ZERO;
		
		try {
			
			valoresPositivos  = (BigDecimal) getEntityManager().createQuery("" +
				"select sum(valor) From AtualizacaoOrcamentaria r " + 
				"where r.dotacao.idDotacao = "+ d.getIdDotacao().intValue() + " " +
				"and r.anoReferencia = "+Principal.unidadeGestora.getAnoReferencia().intValue() + " " +
				"and r.tipoAlteracaoOrcamentaria.numero not in (11,12)").getSingleResult();
			
			if(valoresPositivos == null){
				valoresPositivos = BigDecimal.ZERO;
			}
			
		} catch (NoResultException n) {
			valoresPositivos = BigDecimal.ZERO;
		}
		
		
		
		BigDecimal valoresNegativos = BigDecimal.ZERO;
		
		try {
			
			valoresNegativos = (BigDecimal) getEntityManager().createQuery("" +
					"select sum(valor) From AtualizacaoOrcamentaria r " +
					"where r.dotacao.idDotacao = " + d.getIdDotacao().intValue() + " " +
					"and r.anoReferencia = "	+ Principal.unidadeGestora.getAnoReferencia().intValue() + " " + 
					"and r.tipoAlteracaoOrcamentaria.numero in (11,12)").getSingleResult();

			if(valoresNegativos == null){
				valoresNegativos = BigDecimal.ZERO;
			}
			
		} catch (NoResultException n) {
			valoresNegativos = BigDecimal.ZERO;
		}
		
		return valoresPositivos.subtract(valoresNegativos);
	}

	/**
	 * Net committed amount for the current reference year: sum of valorEmpenho over the
	 * allocation's Empenho rows minus sum of valorEstorno over reversals of those commitments;
	 * e.g. 800 committed and 50 reversed give 750. Null sums count as zero.
	 */
	private BigDecimal getValorUtilizado(Dotacao d) {
		
		BigDecimal totalEstorno = BigDecimal.ZERO;
		
		try {
			totalEstorno = (BigDecimal) getEntityManager().createQuery("" +
				"select sum(valorEstorno) From EmpenhoEstorno r " +
				"where r.empenho.dotacao.idDotacao = "+d.getIdDotacao().intValue()+ " "+
				"and r.anoReferencia =  "+Principal.unidadeGestora.getAnoReferencia().intValue()).getSingleResult();
			
			if(totalEstorno == null){
				totalEstorno = BigDecimal.ZERO;
			}
			
		} catch (NoResultException n) {
			totalEstorno = BigDecimal.ZERO;
		}
		
		BigDecimal totalEmpenhado = BigDecimal.ZERO;
		
		try {
			
			totalEmpenhado = (BigDecimal) getEntityManager().createQuery("" +
				"select sum(valorEmpenho) From Empenho r "+
				"where r.dotacao.idDotacao = "+d.getIdDotacao().intValue()+ " "+
				"and r.anoReferencia =  "+Principal.unidadeGestora.getAnoReferencia().intValue()).getSingleResult();
			
			if(totalEmpenhado == null){
				totalEmpenhado = BigDecimal.ZERO;
			}
			
		} catch (NoResultException n) {
			totalEmpenhado = BigDecimal.ZERO;
		}
		return totalEmpenhado.subtract(totalEstorno);
	}
	
}
