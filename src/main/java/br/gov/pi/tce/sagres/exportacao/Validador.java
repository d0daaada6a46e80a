/*
 * Checks one month of a managing unit's accounting data, already stored in the database, and
 * collects a Portuguese message for every inconsistency it finds. The constructor fixes the
 * EntityManager and the UnidadeGestora whose anoReferencia and mesReferencia scope most queries,
 * and validar runs each private check in a fixed sequence and concatenates their lists. Each check
 * queries one kind of record, walks the rows and appends messages instead of throwing, so one bad
 * record does not hide the others. Balance checks build totals either from native SQL sums held in
 * maps keyed by id or from the entities' own collections, and small boolean helpers at the end
 * serve the liquidation checks.
 */
package br.gov.pi.tce.sagres.exportacao;

import br.gov.pi.tce.sagres.controller.ContribuicaoPrevidenciariaPatronalController;
import br.gov.pi.tce.sagres.controller.ContribuicaoPrevidenciariaSeguradoController;
import br.gov.pi.tce.sagres.controller.EmpenhoController;
import br.gov.pi.tce.sagres.controller.LiquidacaoRestosController;
import br.gov.pi.tce.sagres.controller.LiquidacaoRestosEstornoController;
import br.gov.pi.tce.sagres.controller.ReforcoEmpenhoController;
import br.gov.pi.tce.sagres.controller.RetencaoController;
import br.gov.pi.tce.sagres.entity.v2020.AtualizacaoOrcamentaria;
import br.gov.pi.tce.sagres.entity.v2020.CadastroConta;
import br.gov.pi.tce.sagres.entity.v2020.CancelamentoResto;
import br.gov.pi.tce.sagres.entity.v2020.CodigoUGestoraAdm;
import br.gov.pi.tce.sagres.entity.v2020.ConciliacaoBancaria;
import br.gov.pi.tce.sagres.entity.v2020.ContribuicaoPrevidenciariaPatronal;
import br.gov.pi.tce.sagres.entity.v2020.ContribuicaoPrevidenciariaSegurado;
import br.gov.pi.tce.sagres.entity.v2020.DespesaExtra;
import br.gov.pi.tce.sagres.entity.v2020.Dotacao;
import br.gov.pi.tce.sagres.entity.v2020.Empenho;
import br.gov.pi.tce.sagres.entity.v2020.EmpenhoEstorno;
import br.gov.pi.tce.sagres.entity.v2020.Fornecedor;
import br.gov.pi.tce.sagres.entity.v2020.ItemPagamento;
import br.gov.pi.tce.sagres.entity.v2020.ItemPagamentoResto;
import br.gov.pi.tce.sagres.entity.v2020.Liquidacao;
import br.gov.pi.tce.sagres.entity.v2020.LiquidacaoEstorno;
import br.gov.pi.tce.sagres.entity.v2020.LiquidacaoRestos;
import br.gov.pi.tce.sagres.entity.v2020.LiquidacaoRestosEstorno;
import br.gov.pi.tce.sagres.entity.v2020.NormaAtualizacao;
import br.gov.pi.tce.sagres.entity.v2020.Orcamento;
import br.gov.pi.tce.sagres.entity.v2020.Ordenador;
import br.gov.pi.tce.sagres.entity.v2020.Pagamento;
import br.gov.pi.tce.sagres.entity.v2020.PagamentoEstorno;
import br.gov.pi.tce.sagres.entity.v2020.PagamentoResto;
import br.gov.pi.tce.sagres.entity.v2020.PrevisaoReceita;
import br.gov.pi.tce.sagres.entity.v2020.ReceitaExtra;
import br.gov.pi.tce.sagres.entity.v2020.ReceitaOrcamentaria;
import br.gov.pi.tce.sagres.entity.v2020.ReforcoEmpenho;
import br.gov.pi.tce.sagres.entity.v2020.RelacionamentoReceitaOrcamentaria;
import br.gov.pi.tce.sagres.entity.v2020.RestoInscrito;
import br.gov.pi.tce.sagres.entity.v2020.Retencao;
import br.gov.pi.tce.sagres.entity.v2020.SaldoInicial;
import br.gov.pi.tce.sagres.entity.v2020.TransferenciaConcedida;
import br.gov.pi.tce.sagres.entity.v2020.TransferenciaRecebida;
import br.gov.pi.tce.sagres.entity.v2020.UnidadeGestora;
import br.gov.pi.tce.sagres.entity.v2020.UnidadeGestoraAdm;
import br.gov.pi.tce.sagres.entity.v2020.UnidadeOrcamentaria;
import br.gov.pi.tce.sagres.utils.Utils;
import br.gov.pi.tce.sagres.utilssagres.Constantes;
import br.gov.pi.tce.sagres.utilssagres.UtilsSagres;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class Validador {

	/**
	 * Every JPQL and native query in the class goes through this manager; no method here begins,
	 * commits or closes anything on it.
	 */
	private EntityManager em;
	/**
	 * The unit being validated. Its anoReferencia, mesReferencia, mesInicial and codigoUG drive
	 * nearly every check, and UtilsSagres.isPrefeitura decides from it whether the municipal-only
	 * rules apply.
	 */
	private UnidadeGestora ugPadrao;

	/**
	 * A null EntityManager is rejected first, then a null unit, both with
	 * IllegalArgumentException. Because construction fails otherwise, every later method
	 * dereferences both fields without checking them.
	 */
	public Validador(EntityManager em, UnidadeGestora ug) {
		this.em = em;
		this.ugPadrao = ug;
		if (em == null) {
			throw new IllegalArgumentException("O EntityManager não pode ser nulo.");
		} else if (ug == null) {
			throw new IllegalArgumentException("A unidade gestora não pode ser nula.");
		}
	}

	/**
	 * Runs every check in the order below and returns their messages in that same order; an empty
	 * list means nothing was flagged. The checks share no state except the two fields, so their
	 * order only affects message order. A progress marker goes to standard output after each one,
	 * which shows how far a run got if a check throws and aborts the whole call.
	 */
	public List<String> validar() {
		List<String> listaCriticas = new ArrayList<String>();
		listaCriticas.addAll(this.validarReceitaOrcamentaria());
		System.out.println("validarReceitaOrcamentaria-Ok");
		listaCriticas.addAll(this.validarReceitaExtra());
		System.out.println("validarReceitaExtra-Ok");
		listaCriticas.addAll(this.validarDespesaExtra());
		System.out.println("validarDespesaExtra-Ok");
		listaCriticas.addAll(this.validarSaldoMensal());
		System.out.println("validarSaldoMensal-Ok");
		listaCriticas.addAll(this.validarEmpenho());
		System.out.println("validarEmpenho-Ok");
		listaCriticas.addAll(this.validarLiquidacao());
		System.out.println("validarLiquidacao-Ok");
		listaCriticas.addAll(this.validarEstornoEmpenho());
		System.out.println("validarEstornoEmpenho-Ok");
		listaCriticas.addAll(this.validarEstornoLiquidacao());
		System.out.println("validarEstornoLiquidacao-Ok");
		listaCriticas.addAll(this.validarPagamento());
		System.out.println("validarPagamento-Ok");
		listaCriticas.addAll(this.validarItemPagamento());
		System.out.println("validarItemPagamento-Ok");
		listaCriticas.addAll(this.validarPagamentoRestos());
		System.out.println("validarPagamentoRestos-Ok");
		listaCriticas.addAll(this.validarItemPagamentoRestos());
		System.out.println("validarPagamentoRestos-Ok");
		listaCriticas.addAll(this.validarCadastroConta());
		System.out.println("validarCadastroConta-Ok");
		listaCriticas.addAll(this.validarRelReceitaOrcamentaria());
		System.out.println("validarRelReceitaOrcamentaria-Ok");
		listaCriticas.addAll(this.validarOrcamento());
		System.out.println("validarOrcamento-Ok");
		listaCriticas.addAll(this.validarReceitaPrevista());
		System.out.println("validarReceitaPrevista-Ok");
		listaCriticas.addAll(this.validarUnidadeOrcamentaria());
		System.out.println("validarUnidadeOrcamentaria-Ok");
		listaCriticas.addAll(this.validarDotacao());
		System.out.println("validarDotacao-Ok");
		listaCriticas.addAll(this.validarAtualizacaoOrcamentaria());
		System.out.println("validarAtualizacaoOrcamentaria-Ok");
		listaCriticas.addAll(this.validarNormaAtualizacao());
		System.out.println("validarNormaAtualizacao-Ok");
		listaCriticas.addAll(this.validarConciliacaoBancaria());
		System.out.println("validarConciliacaoBancaria-Ok");
		listaCriticas.addAll(this.validarSaldoInicial());
		System.out.println("validarSaldoInicial-Ok");
		listaCriticas.addAll(this.validarRestoInscrito());
		System.out.println("validarRestoInscrito-Ok");
		listaCriticas.addAll(this.validarCancelamentoResto());
		System.out.println("validarCancelamentoResto-Ok");
		listaCriticas.addAll(this.validarOrdenador());
		System.out.println("validarOrdenador-Ok");
		listaCriticas.addAll(this.validarTransferenciaRecebida());
		System.out.println("validarTransferenciaRecebida-Ok");
		listaCriticas.addAll(this.validarTransferenciaConcedida());
		System.out.println("validarTransferenciaConcedida-Ok");
		listaCriticas.addAll(this.validarReforcoEmpenho());
		System.out.println("validarReforcoEmpenho-Ok");
		listaCriticas.addAll(this.validarFornecedor());
		System.out.println("validarFornecedor-Ok");
		System.out.println("validarSaldoContaContabil-Ok");
		listaCriticas.addAll(this.validarRelacionamentoFonteRecurso());
		System.out.println("validarRelacionamentoFonteRecurso-Ok");
		listaCriticas.addAll(this.validarLiquidacaoRestos());
		System.out.println("validarLiquidacaoRestos-Ok");
		listaCriticas.addAll(this.validarLiquidacaoRestosEstorno());
		System.out.println("validarLiquidacaoRestosEstorno-Ok");
		listaCriticas.addAll(this.validarContribuicaoPrevidenciariaPatronal());
		System.out.println("validarContribuicaoPrevidenciariaPatronal-Ok");
		listaCriticas.addAll(this.validarContribuicaoPrevidenciariaSegurado());
		System.out.println("validarContribuicaoPrevidenciariaSegurado-Ok");
		return listaCriticas;
	}

	/**
	 * Unlike most checks, an empty month is itself an error here. If no
	 * ContribuicaoPrevidenciariaPatronal row exists for the unit's year and month, one message is
	 * returned and the controller is never called. Otherwise each row goes to the controller's
	 * VL017, and every message it returns is appended.
	 */
	private List<String> validarContribuicaoPrevidenciariaPatronal() {
		List<String> listaCriticas = new ArrayList<String>();
		ContribuicaoPrevidenciariaPatronalController controller = new ContribuicaoPrevidenciariaPatronalController();

		Query query = em.createQuery("From ContribuicaoPrevidenciariaPatronal where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<ContribuicaoPrevidenciariaPatronal> resultados = (List<ContribuicaoPrevidenciariaPatronal>) query
				.getResultList();

		// Returning early keeps the mandatory-record message as the only message from this check
		// when the month is empty.
		if (resultados.isEmpty()) {
			listaCriticas.add("É obrigatório informar ao menos um registro em ContribuicaoPrevidenciariaPatronal.");
			return listaCriticas;
		}

		for (ContribuicaoPrevidenciariaPatronal temp : resultados) {
			listaCriticas.addAll(controller.VL017(temp));
		}

		return listaCriticas;
	}

	/**
	 * Same shape as the patronal check. At least one ContribuicaoPrevidenciariaSegurado row must
	 * exist for the month, and each row's messages come from its own controller's VL017.
	 */
	private List<String> validarContribuicaoPrevidenciariaSegurado() {
		List<String> listaCriticas = new ArrayList<String>();
		ContribuicaoPrevidenciariaSeguradoController controller = new ContribuicaoPrevidenciariaSeguradoController();

		Query query = em.createQuery(
				"From ContribuicaoPrevidenciariaSegurado where anoReferencia = " + ugPadrao.getAnoReferencia() + " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<ContribuicaoPrevidenciariaSegurado> resultados = query.getResultList();

		if (resultados.isEmpty()) {
			listaCriticas.add("É obrigatório informar ao menos um registro em ContribuicaoPrevidenciariaSegurado.");
			return listaCriticas;
		}

		for (ContribuicaoPrevidenciariaSegurado temp : resultados) {
			listaCriticas.addAll(controller.VL017(temp));
		}

		return listaCriticas;
	}

	/**
	 * Every rule for the month's LiquidacaoRestosEstorno rows is delegated to the controller's
	 * VL013. An empty month produces no message here, unlike the two contribution checks.
	 */
	private List<String> validarLiquidacaoRestosEstorno() {
		List<String> listaCriticas = new ArrayList<String>();
		LiquidacaoRestosEstornoController controller = new LiquidacaoRestosEstornoController();

		Query query = em.createQuery("From LiquidacaoRestosEstorno where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<LiquidacaoRestosEstorno> resultados = (List<LiquidacaoRestosEstorno>) query.getResultList();

		for (LiquidacaoRestosEstorno temp : resultados) {
			listaCriticas.addAll(controller.VL013(temp));
		}

		return listaCriticas;
	}

	/**
	 * Applies the controller's VL012 to each LiquidacaoRestos of the month, then six local rules.
	 * Every message names the liquidation number and the empenho number of the linked
	 * RestoInscrito, so each rule also dereferences getRestoInscrito when it fires.
	 */
	private List<String> validarLiquidacaoRestos() {
		List<String> listaCriticas = new ArrayList<String>();
		LiquidacaoRestosController controller = new LiquidacaoRestosController();
		UtilsSagres utilSagres = new UtilsSagres();

		Query query = em.createQuery("From LiquidacaoRestos where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<LiquidacaoRestos> resultados = (List<LiquidacaoRestos>) query.getResultList();

		for (LiquidacaoRestos temp : resultados) {
			listaCriticas.addAll(controller.VL012(temp));

			// verificarTipoDocumento accepts only 1, 2 and 9; any other document number is
			// reported as invalid.
			if (!verificarTipoDocumento(temp.getTipoDocumento().getNumero())) {
				listaCriticas.add("A liquidação No. " + temp.getNumeroLiquidacao() + " ref. ao empenho No. "
						+ temp.getRestoInscrito().getNumeroEmpenho()
						+ " possui Tipo de Documento/UF inválido. Para corrigir acesse Informes >> Empenhos.");
			}

			// A null key skips both format checks here and at the end. Whether a key is required
			// at all is decided separately by verificarNFEObrigatorio.
			if (temp.getNumeroChaveNFE() != null && !temp.getNumeroChaveNFE().matches("[0-9]+")) {
				listaCriticas.add(
						"O número da Chave de Acesso de NFe aceita somente números. Liquidação No. "
								+ temp.getNumeroLiquidacao() + " ref. ao empenho No. "
								+ temp.getRestoInscrito().getNumeroEmpenho()
								+ ". Em liquidacaoRestos");
			}

			// For document type 1 the key must contain at least one character other than '0'. A
			// key of "0000" becomes empty after replace and fails; so does null.
			if (!verificarNFEObrigatorio(temp)) {
				listaCriticas.add(
						"O número da Chave de Acesso da NFe é obrigatória quando o tipo de documento for Nota Fiscal Eletrônica (ICMS). Liquidação No. "
								+ temp.getNumeroLiquidacao() + " ref. ao empenho No. "
								+ temp.getRestoInscrito().getNumeroEmpenho()
								+ ". Em liquidacaoRestos");
			}

			// Compares the record's mesReferencia with the unit's month, both narrowed to short.
			// With both equal to 3 the rule passes.
			if (!verificaMesLiquidacaoRestos(temp.getMesReferencia().shortValue(),
					ugPadrao.getMesReferencia().shortValue())) {
				listaCriticas.add(
						"O mês da liquidação deverá ser o mesmo da competência atual. Liquidação No. "
								+ temp.getNumeroLiquidacao() + " ref. ao empenho No. "
								+ temp.getRestoInscrito().getNumeroEmpenho()
										+ ". Em liquidacaoRestos");
			}

			// Zero and negative values fail. verificaValorLiquidacaoResto calls compareTo
			// directly, so a null value throws out of the whole validation instead of producing a
			// message.
			if (!verificaValorLiquidacaoResto(temp.getValorLiquidacao())) {
				listaCriticas.add(
						"O valor da liquidação de resto deverá ser maior que zero. Liquidação No. "
								+ temp.getNumeroLiquidacao() + " ref. ao empenho No. "
								+ temp.getRestoInscrito().getNumeroEmpenho()
								+ ". Em liquidacaoRestos");
			}

			// Runs even when the digits-only test above has already failed, so a key with letters
			// can produce two messages. The decision itself belongs to
			// UtilsSagres.validarChaveAcessoNFE.
			if (temp.getNumeroChaveNFE() != null && !utilSagres.validarChaveAcessoNFE(temp.getNumeroChaveNFE())) {
				listaCriticas.add(
						"Número da Chave de Acesso da NFe inválido. Liquidação No. " + temp.getNumeroLiquidacao()
							+ " ref. ao empenho No. " + temp.getRestoInscrito().getNumeroEmpenho()
							+ ". Em liquidacaoRestos");
			}
		}

		return listaCriticas;
	}

	private List<String> validarRelacionamentoFonteRecurso() {
		List<String> listaCriticas = new ArrayList<String>();
		return listaCriticas;
	}

	/**
	 * Only the two creditor types named in Constantes are checked; a supplier of any other
	 * tipoCredor gets no message.
	 */
	private List<String> validarFornecedor() {
		List<String> listaCriticas = new ArrayList<String>();

		Query query = em.createQuery("From Fornecedor where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<Fornecedor> resultados = (List<Fornecedor>) query.getResultList();

		for (Fornecedor r : resultados) {
			if (r.getTipoCredor().getNumero().equals(Constantes.FORNECEDOR_TIPO_PF)) {
				try {
					// The CPF is taken as the eleven characters at indexes 3 to 13 of cpfCnpj. A
					// null field, one shorter than 14 characters, or any exception from the
					// validator lands in the catch, which reports 'not filled correctly' instead
					// of 'invalid'.
					if (!Utils.isCPFValido(r.getCpfCnpj().substring(3, 14))) {
						listaCriticas.add("CPF do Fornecedor (" + r.toString() + ") é inválido.");
					}
				} catch (Exception e) {
					listaCriticas
							.add("CPF do Fornecedor (" + r.toString() + ") não está preenchido corretamente no arquivo intermediário.");
				}
			} else if (r.getTipoCredor().getNumero().equals(Constantes.FORNECEDOR_TIPO_PJ)) {
				// The whole field goes to the CNPJ validator without a try, so anything it throws
				// propagates out of validar.
				if (!Utils.isCNPJValido(r.getCpfCnpj())) {
					listaCriticas.add("CNPJ do Fornecedor (" + r.toString() + ") é inválido.");
				}
			}
		}

		return listaCriticas;
	}

	/*
	 * Validação Cancelamento de Resto
	 */

	private List<String> validarCancelamentoResto() {
		List<String> listaCriticas = new ArrayList<String>();

		Query query = em.createQuery("From CancelamentoResto where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<CancelamentoResto> resultados = (List<CancelamentoResto>) query.getResultList();

		for (CancelamentoResto r : resultados) {

			// Formatting with "MM" gives a two-digit month, "03" for March, which parseInt turns
			// into 3 for comparison with the unit's month. Records are already filtered by
			// mesReferencia, so this compares the cancellation date itself.
			int mesCanc = Integer.parseInt(new SimpleDateFormat("MM").format(r.getData()));
			if (mesCanc != ugPadrao.getMesReferencia()) {
				listaCriticas.add("O cancelamento de resto de empenho " + r.toString()
						+ " está fora do mês atual. Para corrigir acesse Informes >> Restos a Pagar.");
			}
		}
		return listaCriticas;
	}

	/**
	 * Validação da classe RestoInscrito
	 * 
	 * @return
	 */
	private List<String> validarRestoInscrito() {
		List<String> listaCriticas = new ArrayList<String>();

		Query query = em.createQuery("From RestoInscrito where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<RestoInscrito> resultados = (List<RestoInscrito>) query.getResultList();

		// A single native query totals, for every RestoInscrito of the year, the paid item values,
		// the payment reversals and the cancellations. Column order is year, id, total paid, total
		// reversed, total cancelled, and verificarValoresRestoInscrito reads them by these
		// positions. A SUM over no rows is null, which the reader turns into zero.
		List<Object[]> validacoes = em
				.createNativeQuery("SELECT RI.DT_ANOREFERENCIA, RI.ID_RESTOSINSCRITOS, "
						+ "      (SELECT SUM(IPR.VL_PAGAMENTO) "
						+ "         FROM TCE.PAGAMENTORESTO PR "
						+ "             INNER JOIN TCE.PAGAMENTORESTO_ITEM IPR "
						+ "                ON PR.ID_PAGAMENTOSRESTOS = IPR.ID_PAGAMENTOSRESTOS "
						+ "        WHERE PR.ID_RESTOSINSCRITOS = RI.ID_RESTOSINSCRITOS "
						+ "          AND PR.DT_ANOREFERENCIA = RI.DT_ANOREFERENCIA  ) TOTALPAGORESTO, "
						+ "      (SELECT SUM(PRE.VL_ESTORNO) FROM TCE.PAGAMENTORESTOESTORNO PRE "
						+ "        WHERE PRE.ID_RESTOSINSCRITOS = RI.ID_RESTOSINSCRITOS "
						+ "          AND PRE.DT_ANOREFERENCIA = RI.DT_ANOREFERENCIA ) TOTALESTORNOPAGORESTO, "
						+ "      (SELECT SUM(CR.VL_CANCELRESTO) From TCE.CANCELAMENTORESTO CR "
						+ "        WHERE CR.ID_RESTOSINSCRITOS = RI.ID_RESTOSINSCRITOS "
						+ "          AND CR.DT_ANOREFERENCIA = RI.DT_ANOREFERENCIA  ) TOTALESTORNORESTO " + " FROM TCE.RESTOINSCRITO RI"
						+ " WHERE RI.DT_ANOREFERENCIA=:DT_ANOREFERENCIA")
				.setParameter("DT_ANOREFERENCIA", ugPadrao.getAnoReferencia()).getResultList();

		// Indexed by the id column, so each resto's totals are found without another query. The
		// cast needs the driver to return that column as an Integer.
		Map<Integer, Object[]> hMapValidacoes = new HashMap<Integer, Object[]>();
		for (Object[] oValidacao : validacoes) {
			hMapValidacoes.put((Integer) oValidacao[1], oValidacao);
		}

		for (RestoInscrito r : resultados) {
			// The resto's year must be strictly earlier than the reference year: with
			// anoReferencia 2020, a 2019 resto passes and a 2020 one is flagged.
			if (r.getAno() >= ugPadrao.getAnoReferencia()) {
				listaCriticas.add("O Resto de Empenho: " + r.toString()
						+ " se refere a um ano igual ou superior ao ano vigente. Para corrigir acesse Informes >> Restos a Pagar.");
			}
			// Histories shorter than 50 characters are flagged, so exactly 50 characters passes.
			if (r.getHistorico().length() < 50) {
				listaCriticas.add("O Resto de Empenho: " + r.toString()
						+ " deve ter mais que 50 caracteres. Para corrigir acesse Informes >> Restos a Pagar.");
			}
			// compareTo below 1 means zero or negative.
			if (r.getValorEmpenho().compareTo(BigDecimal.ZERO) < 1) {
				listaCriticas.add("O Resto de Empenho: " + r.toString()
						+ " deve ser superior a 0 (Zero). Para corrigir acesse Informes >> Restos a Pagar.");
			}

			// If the year query returned no row for this id, get yields null and the helper treats
			// every total as zero.
			listaCriticas.addAll(verificarValoresRestoInscrito(r, hMapValidacoes.get(r.getIdRestosInscritos())));
		}

		return listaCriticas;
	}

	/**
	 * Validação da classe SaldoInicial
	 * 
	 * @return
	 */
	private List<String> validarSaldoInicial() {
		List<String> listaCriticas = new ArrayList<String>();

		Query query = em.createQuery("From SaldoInicial where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<SaldoInicial> resultados = (List<SaldoInicial>) query.getResultList();

		// Rows are fetched for the current month, yet each must belong to the unit's initial
		// month. In any later month every SaldoInicial found there is flagged.
		for (SaldoInicial r : resultados) {
			if (r.getMesReferencia().intValue() != ugPadrao.getMesInicial().intValue()) {

				listaCriticas.add("O saldo inicial da conta " + r.getCadastroConta().getNumeroConta()
						+ " está fora do mês de início da prestação de contas. Para corrigir acesse Informes >> Saldo do Início do Exercício.");
			}
		}

		return listaCriticas;
	}

	/**
	 * Validação classe CONCILIAÇÃO Bancária
	 * 
	 * @return
	 */
	private List<String> validarConciliacaoBancaria() {
		List<String> listaCriticas = new ArrayList<String>();

		Query query = em.createQuery("From ConciliacaoBancaria where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<ConciliacaoBancaria> resultados = (List<ConciliacaoBancaria>) query.getResultList();

		for (ConciliacaoBancaria r : resultados) {
			// Type 1, which the message calls 'Saldo conforme extrato bancário', must carry
			// exactly zero. Every other type needs a strictly positive value, because compareTo
			// below 1 covers zero and negatives.
			if (r.getTipoConciliacao().getNumero() == 1 && r.getValor().compareTo(BigDecimal.ZERO) != 0) {
				listaCriticas.add("O valor da conciliação bancária " + r.toString()
						+ " do tipo 'Saldo conforme extrato bancário' não deve ser diferente de 0 (Zero). Para corrigir acesse Informes >> Saldo para o Mês Seguinte.");
			} else if (r.getTipoConciliacao().getNumero() != 1 && r.getValor().compareTo(BigDecimal.ZERO) < 1) {
				listaCriticas.add("O valor da conciliação bancária " + r.toString()
						+ " deve ser maior que 0 (Zero). Para corrigir acesse Informes >> Saldo para o Mês Seguinte.");
			}
		}

		return listaCriticas;
	}

	/**
	 * Validação classe NORMATIZACAO DE ATUALIZACAO
	 * 
	 * @return
	 */

	private List<String> validarNormaAtualizacao() {
		List<String> listaCriticas = new ArrayList<String>();

		Query query = em.createQuery("From NormaAtualizacao where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<NormaAtualizacao> resultados = (List<NormaAtualizacao>) query.getResultList();

		for (NormaAtualizacao r : resultados) {
			// The norm's own year may not exceed the reference year and may not fall below 1900. A
			// year of 1899 fails the lower bound.
			if (r.getAno() > ugPadrao.getAnoReferencia()) {
				listaCriticas.add("O ano da Norma Atualizacao " + r.toString()
						+ " não deve ser superior ao ano vigente. Para corrigir acesse Informes >> Norma Atualizacao / Atualização Orçamentária.");
			}
			if (r.getAno() < 1900) {
				listaCriticas.add("O ano da Norma de Atualizacao " + r.toString()
						+ " deve ser maior que 1900. Para corrigir acesse Informes >> Norma Atualização / Atualização Orçamentária.");
			}

			// anoTeste starts at 0, so when the norm number cannot be parsed the following 'later
			// than reference year' test cannot fire a second message. A number of "00012013"
			// yields "2013". A number shorter than four characters throws
			// StringIndexOutOfBoundsException and adds the format message.
			int anoTeste = 0;
			try {
				anoTeste = Integer.parseInt(r.getNumero().substring(r.getNumero().length() - 4));
			} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
				listaCriticas.add("O número da Norma Atualizacao " + r.toString()
						+ " deve possuir o seu ano nos últimos 4 dígitos. Exemplo: 00012013. Para corrigir acesse Informes >> Norma Atualização / Atualização Orçamentária.");
			}

			if (anoTeste > ugPadrao.getAnoReferencia()) {
				listaCriticas.add("O número da Norma Atualizacao " + r.toString()
						+ " deve possuir o seu ano nos últimos 4 dígitos. Exemplo: 00012013. Para corrigir acesse Informes >> Norma Atualização / Atualização Orçamentária.");
			}

			// anoTeste is reset to the norm's year. If the law number below fails to parse, this
			// value stays, and the two tests after it check the norm's year instead.
			anoTeste = r.getAno();
			if (anoTeste < 1900) {
				listaCriticas.add("O ano do número da Norma de Atualização " + r.toString()
						+ " deve ser maior que 1900. Para corrigir acesse Informes >> Norma Atualização / Atualização Orçamentária.");
			}

			try {
				// Same convention for the authorising law: its year is the last four characters of
				// numeroLeiAutorizou.
				anoTeste = Integer.parseInt(r.getNumeroLeiAutorizou().substring(r.getNumeroLeiAutorizou().length() - 4));
			} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
				listaCriticas.add("O número da lei que autorizou a Norma de Atualizacao " + r.toString()
						+ " deve possuir o seu ano nos últimos 4 dígitos. Exemplo: 00012013 Para corrigir acesse Informes >> NormaAtualização / Atualização Orçamentária.");
			}

			if (anoTeste > ugPadrao.getAnoReferencia()) {
				listaCriticas.add("O número da lei que autorizou a Norma de Atualizacao " + r.toString()
						+ " deve possuir o seu ano nos últimos 4 dígitos. Exemplo: 00012013 Para corrigir acesse Informes >> NormaAtualização / Atualização Orçamentária.");
			}
			if (anoTeste < 1900) {
				listaCriticas.add("O ano da lei número da lei que autorizou a Norma de Atualizacao " + r.toString()
						+ " deve ser maior que 1900. Para corrigir acesse Informes >> Norma Atualização / Atualização Orçamentária.");
			}

			// Takes the four-digit year from the norm's date and requires at least 1900.
			int ano = Integer.parseInt(new SimpleDateFormat("yyyy").format(r.getData()));
			if (ano < 1900) {
				listaCriticas.add("O ano da data da Norma de Atualização " + r.toString()
						+ ") tem que ser maior que 1900. Para corrigir acesse Informes >> Norma Atualização / Atualização Orçamentária.");
			}

		}

		return listaCriticas;
	}

	/**
	 * atualização orçamentária.
	 * 
	 * @return
	 */
	private List<String> validarAtualizacaoOrcamentaria() {
		List<String> listaCriticas = new ArrayList<String>();

		Query query = em.createQuery("From AtualizacaoOrcamentaria where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<AtualizacaoOrcamentaria> resultados = (List<AtualizacaoOrcamentaria>) query.getResultList();

		for (AtualizacaoOrcamentaria r : resultados) {
			// The budget update's year must equal the reference year; the month is already fixed
			// by the query.
			if (r.getAno().intValue() != ugPadrao.getAnoReferencia().intValue()) {
				listaCriticas.add("O ano da Atualização Orçamentária " + r.toString()
						+ " deve ser o ano vigente. Para corrigir acesse Informes >> NormaAtualizacao / Atualização Orçamentária.");
			}
		}

		return listaCriticas;
	}

	/**
	 * dotacao.
	 * 
	 * @return
	 */
	private List<String> validarDotacao() {
		List<String> listaCriticas = new ArrayList<String>();

		Query query = em.createQuery("From Dotacao where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<Dotacao> resultados = (List<Dotacao>) query.getResultList();

		for (Dotacao r : resultados) {
			// The appropriation's year must equal the reference year.
			if (r.getAno().intValue() != ugPadrao.getAnoReferencia().intValue()) {
				listaCriticas.add(
						"O ano da Dotação deve ser o ano vigente. Para corrigir acesse Informes >> Orçamento >> Despesa Fixada - Dotação.");
			}
			// Only strictly negative amounts are flagged; a zero appropriation passes.
			if (r.getValorOrcado().compareTo(BigDecimal.ZERO) < 0) {
				listaCriticas.add("A Dotação do item de despesa " + r.getClassificacao()
						+ " possui um valor inferior a 0 (Zero). Para corrigir acesse Informes >> Orçamento >> Despesa Fixada - Dotação.");
			}

		}

		return listaCriticas;
	}

	/**
	 * UnidadeOrcamentaria.
	 * 
	 * @return
	 */
	private List<String> validarUnidadeOrcamentaria() {
		List<String> listaCriticas = new ArrayList<String>();

		// Budget units are filtered by year only, not month.
		Query query = em.createQuery(
				"From UnidadeOrcamentaria where anoReferencia = " + ugPadrao.getAnoReferencia());
		List<UnidadeOrcamentaria> resultados = (List<UnidadeOrcamentaria>) query.getResultList();

		// Having at least one budget unit is required only in the initial month of the accounts.
		// In any other month this check adds nothing.
		if (ugPadrao.getMesReferencia().intValue() == ugPadrao.getMesInicial().intValue() && resultados.isEmpty()) {
			listaCriticas.add(
					"No mês inicial da prestação de contas é obrigatório que haja cadastro de unidades orçamentárias. Para corrigir acesse Informes >> Orçamento >> Unidade Orçamentária.");
		}

		return listaCriticas;
	}

	/**
	 * Receita Prevista.
	 * 
	 * @return
	 */

	private List<String> validarReceitaPrevista() {
		List<String> listaCriticas = new ArrayList<String>();

		Query query = em.createQuery("From PrevisaoReceita where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<PrevisaoReceita> resultados = (List<PrevisaoReceita>) query.getResultList();

		for (PrevisaoReceita r : resultados) {
			// The forecast value must be strictly positive; zero fails.
			if (r.getValorPrevisto().compareTo(BigDecimal.ZERO) <= 0) {

				listaCriticas.add("Na receita fixada " + r.getRelacionamentoReceitaOrcamentaria().toString()
						+ " o valor deve ser maior que 0 (Zero). Para corrigir acesse Informes >> Orçamento >> Receita Fixada.");
			}
			// The linked revenue code must be analytical; a synthetic code is rejected here and
			// for actual revenue entries too.
			if (r.getRelacionamentoReceitaOrcamentaria().getCodigoReceitaOrcamentaria().isAnalitico() == false) {
				listaCriticas.add("A receita fixada " + r.toString()
						+ " deve estar associado a um código de receita orçamentária do tipo analítico na tabela do TCE. Para corrigir acesse Informes >> Orçamento >> Receita Fixada.");
			}
		}

		return listaCriticas;
	}

	/**
	 * orcamento.
	 * 
	 * @return
	 */
	private List<String> validarOrcamento() {
		List<String> listaCriticas = new ArrayList<String>();

		// Every stored Orcamento is read without a year or month filter, so each one is checked
		// against the current unit's year and initial month.
		Query query = em.createQuery("From Orcamento ");
		List<Orcamento> resultados = (List<Orcamento>) query.getResultList();

		for (Orcamento r : resultados) {
			// The budget must carry the unit's initial month as its mesReferencia.
			if (ugPadrao.getMesInicial() != r.getMesReferencia().shortValue()) {
				listaCriticas.add(
						"O orçamento só pode ser cadastrado no mês inicial da prestação de contas. Para corrigir acesse Informes >> Orçamento >> Fundamentação Legal.");
			}
			if (r.getAno() != ugPadrao.getAnoReferencia().shortValue()) {

				listaCriticas.add(
						"O ano do orçamento é inválido. Para corrigir acesse Informes >> Orçamento >> Fundamentação Legal.");
			}

			// The LOA approval date must lie between 31 December of two years before the reference
			// year and the present instant. For reference year 2020 the string becomes
			// "31/12/2018", which Utils.string2Date converts; an earlier date or a future date is
			// flagged.
			Date anoAnterior = Utils.string2Date("31/12/" + (ugPadrao.getAnoReferencia() - 2));
			if (r.getDataAprovacaoLei().getTime() > new Date().getTime()
					|| r.getDataAprovacaoLei().getTime() < anoAnterior.getTime()) {
				listaCriticas.add(
						"A data de aprovação da LOA é inválida. Para corrigir acesse Informes >> Orçamento >> Fundamentação Legal.");
			}
			try {
				// The law's year is the last four characters of anoNumeroLeiAprovacao, so
				// "123/2019" gives 2019, which must not exceed the reference year. A non-numeric
				// tail and a value shorter than four characters both produce the same
				// invalid-number message.
				int anoLei = Integer.parseInt(r.getAnoNumeroLeiAprovacao().substring(r.getAnoNumeroLeiAprovacao().length() - 4));

				if (anoLei > ugPadrao.getAnoReferencia().shortValue()) {
					listaCriticas.add(
							"O ano da LOA é inválido. Para corrigir acesse Informes >> Orçamento >> Fundamentação Legal.");
				}
			} catch (NumberFormatException n) {
				listaCriticas.add(
						"O número da LOA é inválido. Para corrigir acesse Informes >> Orçamento >> Fundamentação Legal.");
			} catch (StringIndexOutOfBoundsException s) {
				listaCriticas.add(
						"O número da LOA é inválido. Para corrigir acesse Informes >> Orçamento >> Fundamentação Legal.");
			}
			// The LDO date has only an upper bound, the present instant; no lower limit is
			// applied.
			if (r.getDataLeiDiretrizes().getTime() > new Date().getTime()) {
				listaCriticas.add(
						"A data da LDO deve ser anterior à data atual. Para corrigir acesse Informes >> Orçamento >> Fundamentação Legal.");
			}

			try {
				// Same last-four-characters rule for the LDO number, compared against the
				// reference year.
				int anoLDO = Integer.parseInt(r.getAnoNumeroLeiDiretrizes().substring(r.getAnoNumeroLeiDiretrizes().length() - 4));
				if (anoLDO > ugPadrao.getAnoReferencia().shortValue()) {
					listaCriticas.add(
							"O ano da LDO deve ser inferior ou igual ao ano vigente. Para corrigir acesse Informes >> Orçamento >> Fundamentação Legal.");
				}
			} catch (NumberFormatException n) {
				listaCriticas.add(
						"O número da LDO é inválido. Para corrigir acesse Informes >> Orçamento >> Fundamentação Legal.");
			} catch (StringIndexOutOfBoundsException s) {
				listaCriticas.add(
						"O número da LDO é inválido. Para corrigir acesse Informes >> Orçamento >> Fundamentação Legal.");
			}

		}

		return listaCriticas;
	}

	/**
	 * ordenador.
	 * 
	 * @return
	 */
	private List<String> validarOrdenador() {
		List<String> listaCriticas = new ArrayList<String>();

		// Every ordenador is read regardless of year or month.
		Query query = em.createQuery("From Ordenador ");
		List<Ordenador> resultados = (List<Ordenador>) query.getResultList();

		for (Ordenador r : resultados) {
			// The start year must be at least 2000. A null start date would throw inside format,
			// while the final date is optional and checked only when present.
			int anoInicio = Integer.parseInt(new SimpleDateFormat("yyyy").format(r.getDataInicio()));
			if (anoInicio < 2000) {
				listaCriticas.add("O ordenador " + r.toString() + " está com um ano inválido para a data de início.");
			}

			if (r.getDataFinal() != null) {
				int anoFinal = Integer.parseInt(new SimpleDateFormat("yyyy").format(r.getDataFinal()));
				if (anoFinal < 2000) {
					listaCriticas.add("O ordenador " + r.toString() + " está com um ano inválido para a data final.");
				}

			}
		}
		return listaCriticas;
	}

	/**
	 * relação receita orçamentária
	 * 
	 * @return
	 */
	private List<String> validarRelReceitaOrcamentaria() {
		List<String> listaCriticas = new ArrayList<String>();

		Query query = em.createQuery("From RelacionamentoReceitaOrcamentaria where anoReferencia = "
				+ ugPadrao.getAnoReferencia() + " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<RelacionamentoReceitaOrcamentaria> resultados = (List<RelacionamentoReceitaOrcamentaria>) query
				.getResultList();

		for (RelacionamentoReceitaOrcamentaria r : resultados) {
			// Descriptions of fewer than 5 characters are flagged, so exactly 5 characters passes.
			if (r.getDescricaoReceitaOrcamentariaUG().length() < 5) {
				listaCriticas
						.add("A descrição da receita orçamentária de código " + r.getNumeroReceitaOrcamentariaUG()
								+ " deve ter no mínimo 5 caracteres. Para corrigir acesse Informes >> Associação Códigos TCE -> UG.");
			}

		}
		return listaCriticas;
	}

	private List<String> validarCadastroConta() {
		List<String> listaCriticas = new ArrayList<String>();

		Query query = em.createQuery("From CadastroConta ");
		List<CadastroConta> resultados = (List<CadastroConta>) query.getResultList();

		// Exactly one account may have bank number '000', which the messages call the cash
		// account. Zero and more than one each produce their own message. A failing count query is
		// treated as zero.
		Long quantidadeContasCaixa = new Long(0);
		try {
			quantidadeContasCaixa = (Long) em
					.createQuery(
							"select count(*) from CadastroConta where codigoBanco.numero = '000'")
					.getSingleResult();
		} catch (Exception ignorar) {
			quantidadeContasCaixa = new Long(0);
		}
		if (quantidadeContasCaixa.intValue() == 0) {
			listaCriticas.add(
					"Deve haver pelo menos uma conta caixa cadastrada no sistema. Para corrigir acesse Informes >> Contas Bancárias.");
		} else if (quantidadeContasCaixa.intValue() > 1) {
			listaCriticas.add(
					"Deve haver apenas uma conta caixa cadastrada no sistema. Para corrigir acesse Informes >> Contas Bancárias.");
		}

		for (CadastroConta r : resultados) {
			// The twelve-zero account number is reserved for an account whose description is
			// exactly "Caixa". The match is case-sensitive, so "caixa" with the zero number is
			// flagged.
			if (r.getNumeroConta().equals("000000000000")
					&& !r.getDescricao().equals("Caixa")) {
				listaCriticas.add(
						"Apenas a conta bancária 'Caixa' pode ter o número da conta igual a 0 (Zero). Para corrigir acesse Informes >> Contas Bancárias.");
			}
			// Account numbers must be exactly twelve letters or digits, with no separators.
			// "00000012345X" passes; "12345X" fails on length and "0000-0012345" on the hyphen.
			Pattern p = Pattern.compile("[0-9A-Za-z]{12}");
			Matcher m = p.matcher(r.getNumeroConta());
			if (!m.matches()) {
				listaCriticas.add("A conta bancária '" + r.getNumeroConta()
						+ "' Não possui número válido. A conta bancária deve ter 12 caracteres sendo permitido apenas números e letras e preenchido com zeros a esquerda. Ex.: 00000012345X. Para corrigir acesse Informes >> Contas Bancárias.");
			}
			// Only accounts registered in the initial month need an opening balance, and the
			// twelve-zero account is exempt. If the lookup throws, the account is reported as
			// missing its balance rather than aborting the run.
			if (r.getMesReferencia().intValue() == ugPadrao.getMesInicial().intValue()) {
				try {
					List lista = em.createQuery(
							"FROM SaldoInicial where cadastroConta.idCadastroContas = " + r.getIdCadastroContas())
							.getResultList();
					if (lista == null || lista.isEmpty()) {

						if (!r.getNumeroConta().equals("000000000000")) {
							listaCriticas.add("A conta bancária de número " + r.getNumeroConta()
									+ " não possui um saldo inicial no mês de início de prestação de contas. Para corrigir acesse Informes >> Saldo do Início do Exercício.");
						}
					}
				} catch (Exception nre) {
					listaCriticas.add("A conta bancária de número " + r.getNumeroConta()
							+ " não possui um saldo inicial no mês de início de prestação de contas. Para corrigir acesse Informes >> Saldo do Início do Exercício.");
				}
			}
		}

		return listaCriticas;
	}

	/**
	 * Validacao classe PagamentoResto
	 * 
	 * @return
	 */

	private List<String> validarPagamentoRestos() {
		List<String> listaCriticas = new ArrayList<String>();

		Query query = em.createQuery("From PagamentoResto where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<PagamentoResto> resultados = (List<PagamentoResto>) query.getResultList();

		for (PagamentoResto r : resultados) {

			// First month test: the payment date's month must equal the unit's reference month.
			int mesPagamento = Integer.parseInt(new SimpleDateFormat("MM").format(r.getDataPagamento()));
			if (mesPagamento != ugPadrao.getMesReferencia()) {
				listaCriticas.add("O pagamento de resto cuja parcela é No. " + r.getNumeroParcela()
						+ " ref. ao resto inscrito No. " + r.getRestoInscrito().getNumeroEmpenho()
						+ " está fora do mês atual. Para corrigir acesse Informes >> Restos a Pagar.");
			}

			// Second month test: Calendar.MONTH is zero-based, so a 15 March date gives 2, plus 1
			// is 3. That value is compared with the record's own mesReferencia.
			Calendar calendar = java.util.Calendar.getInstance();
			calendar.setTime(r.getDataPagamento());
			if ((calendar.get(java.util.Calendar.MONTH) + 1) != r.getMesReferencia()) {
				listaCriticas.add(
						"\nO mês do pagamento de resto deverá ser o mesmo da competência atual. Para corrigir acesse Informes >> Restos a Pagar.");
			}
		}

		return listaCriticas;
	}

	/**
	 * Validacao classe ItemPagamentoResto
	 * 
	 * @return
	 */
	private List<String> validarItemPagamentoRestos() {
		List<String> listaCriticas = new ArrayList<String>();

		Query query = em.createQuery("From ItemPagamentoResto where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<ItemPagamentoResto> resultados = (List<ItemPagamentoResto>) query.getResultList();

		for (ItemPagamentoResto r : resultados) {

			// A null value skips this rule. Zero is rejected here, whereas ordinary payment items
			// accept zero.
			if (r.getValorPagamento() != null && r.getValorPagamento().doubleValue() <= 0) {
				listaCriticas.add("O valor do item de pagamento de resto (" + r.toString() + ") deve ser maior que zero.");
			}
			// At least one of cheque number or automatic-debit document must be non-empty. A
			// string of spaces counts as filled because nothing is trimmed.
			if ((r.getNumeroCheque() == null || r.getNumeroCheque().isEmpty())
					&& (r.getNumeroDebitoAutomatico() == null || r.getNumeroDebitoAutomatico().isEmpty())) {
				listaCriticas
						.add("Deve ser informado o número do cheque emitido ou número do documento de débito do pagamento de resto ("
								+ r.toString() + ")");
			}
		}

		return listaCriticas;
	}

	/**
	 * Validacao classe Pagamento
	 * 
	 * @return
	 */
	private List<String> validarPagamento() {
		List<String> listaCriticas = new ArrayList<String>();

		// In month 13 no payment rules run, including the municipal minimum count.
		if (ugPadrao.getMesReferencia() == 13) {
			return listaCriticas;
		}

		Query query = em.createQuery("From Pagamento where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<Pagamento> resultados = (List<Pagamento>) query.getResultList();

		// A unit that UtilsSagres.isPrefeitura accepts must record at least 10 payments in the
		// month; 9 triggers the message.
		if (UtilsSagres.isPrefeitura(ugPadrao) && resultados.size() < 10) {
			listaCriticas.add(
					"Toda prefeitura deve conter ao menos 10 (dez) lançamentos de Pagamento dentro do mês. Para corrigir acesse Informes >> Empenhos.");
		}

		for (Pagamento r : resultados) {
			// Compares epoch milliseconds, so the payment must not be earlier than the empenho's
			// date value. Equal instants pass.
			if (r.getDataPagamento().getTime() < r.getEmpenho().getDataEmpenho().getTime()) {
				listaCriticas.add("A data do pagamento de parcela No. " + r.getNumeroParcela() + " ref. ao empenho No. "
						+ r.getEmpenho().getNumeroEmpenho()
						+ " é anterior à data do empenho. Para corrigir acesse Informes >> Empenhos.");
			}

			int mesPagamento = Integer.parseInt(new SimpleDateFormat("MM").format(r.getDataPagamento()));
			if (mesPagamento != ugPadrao.getMesReferencia()) {
				listaCriticas.add("O pagamento de parcela No. " + r.getNumeroParcela() + " ref. ao empenho No. "
						+ r.getEmpenho().getNumeroEmpenho()
						+ " está fora do mês atual. Para corrigir acesse Informes >> Empenhos.");
			}

			// Only a negative sum of payment items is flagged; a zero total passes.
			if (r.getSomatorioItemPagamento().compareTo(BigDecimal.ZERO) < 0) {
				listaCriticas.add("O pagamento de parcela No. " + r.getNumeroParcela() + " ref. ao empenho No. "
						+ r.getEmpenho().getNumeroEmpenho()
						+ " está com valor inferior a 0 (Zero). Para corrigir acesse Informes >> Empenhos.");
			}

		}

		return listaCriticas;
	}

	/**
	 * Validacao classe ItemPagamento
	 * 
	 * @return
	 */
	private List<String> validarItemPagamento() {
		List<String> listaCriticas = new ArrayList<String>();

		Query query = em.createQuery("From ItemPagamento where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<ItemPagamento> resultados = (List<ItemPagamento>) query.getResultList();

		for (ItemPagamento r : resultados) {
			// Null values are skipped, and zero is allowed; only negatives are flagged.
			if (r.getValorPagamento() != null && r.getValorPagamento().doubleValue() < 0) {
				listaCriticas
						.add("O valor do item de pagamento (" + r.toString() + ") deve ser maior ou igual a zero.");
			}
			// Same requirement as for rest payments: a cheque number or an automatic-debit
			// document, with empty strings counting as missing.
			if ((r.getNumeroCheque() == null || r.getNumeroCheque().isEmpty())
					&& (r.getNumeroDebitoAutomatico() == null || r.getNumeroDebitoAutomatico().isEmpty())) {
				listaCriticas.add("Deve ser informado o número do cheque emitido ou número do documento de débito do item de pagamento ("
						+ r.toString() + ")");
			}
		}

		return listaCriticas;
	}

	/**
	 * Validacao classe liquidacaoestorno
	 * 
	 * @return
	 */
	private List<String> validarEstornoLiquidacao() {
		List<String> listaCriticas = new ArrayList<String>();

		Query query = em.createQuery("From LiquidacaoEstorno where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<LiquidacaoEstorno> resultados = (List<LiquidacaoEstorno>) query.getResultList();

		for (LiquidacaoEstorno r : resultados) {
			// Four rules for each liquidation reversal of the month. The date may not precede the
			// empenho's date, its month must match the reference month, the value must be strictly
			// positive, and the description must not be blank.
			if (r.getDataEstorno().getTime() < r.getEmpenho().getDataEmpenho().getTime()) {
				listaCriticas.add("A data do estorno de liquidação No. " + r.getNumeroEstorno() + " ref. ao empenho No. "
						+ r.getEmpenho().getNumeroEmpenho()
						+ " é anterior à data do empenho. Para corrigir acesse Informes >> Empenhos.");
			}
			int mesEstorno = Integer.parseInt(new SimpleDateFormat("MM").format(r.getDataEstorno()));
			if (mesEstorno != ugPadrao.getMesReferencia()) {
				listaCriticas.add("O estorno de liquidação No. " + r.getNumeroEstorno() + " ref. ao empenho No. "
						+ r.getEmpenho().getNumeroEmpenho()
						+ " está fora do mês atual. Para corrigir acesse Informes >> Empenhos.");
			}

			if (r.getValorEstorno().compareTo(BigDecimal.ZERO) < 1) {
				listaCriticas.add("O estorno de liquidação No. " + r.getNumeroEstorno() + " ref. ao empenho No. "
						+ r.getEmpenho().getNumeroEmpenho()
						+ " está com valor igual ou inferior a 0 (Zero). Para corrigir acesse Informes >> Empenhos.");
			}

			// Blank means empty after trim, so a description of spaces is flagged. A null
			// description would throw.
			if (r.getDescricao().trim().equals("")) {
				listaCriticas.add("O estorno de liquidação No. " + r.getNumeroEstorno() + " ref. ao empenho No. "
						+ r.getEmpenho().getNumeroEmpenho()
						+ " possui está com a descrição em branco. Para corrigir acesse Informes >> Empenhos.");
			}
		}

		return listaCriticas;
	}

	/**
	 * Validacao classe EmpenhoEstorno
	 * 
	 * @return
	 */
	private List<String> validarEstornoEmpenho() {
		List<String> listaCriticas = new ArrayList<String>();

		Query query = em.createQuery("From EmpenhoEstorno where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<EmpenhoEstorno> resultados = (List<EmpenhoEstorno>) query.getResultList();

		for (EmpenhoEstorno r : resultados) {
			// The same four rules as for liquidation reversals, applied to each empenho reversal
			// of the month: date order, month, positive value and non-blank description.
			if (r.getDataEstorno().getTime() < r.getEmpenho().getDataEmpenho().getTime()) {
				listaCriticas.add("A data do estorno No. " + r.getNumeroEstorno() + " ref. ao empenho No. "
						+ r.getEmpenho().getNumeroEmpenho()
						+ " é anterior à data do empenho. Para corrigir acesse Informes >> Empenhos.");
			}
			int mesEstorno = Integer.parseInt(new SimpleDateFormat("MM").format(r.getDataEstorno()));
			if (mesEstorno != ugPadrao.getMesReferencia()) {
				listaCriticas.add("O estorno No. " + r.getNumeroEstorno() + " ref. ao empenho No. "
						+ r.getEmpenho().getNumeroEmpenho()
						+ " está fora do mês atual. Para corrigir acesse Informes >> Empenhos.");
			}

			if (r.getValorEstorno().compareTo(BigDecimal.ZERO) < 1) {
				listaCriticas.add("O estorno No. " + r.getNumeroEstorno() + " ref. ao empenho No. "
						+ r.getEmpenho().getNumeroEmpenho()
						+ " está com valor igual ou inferior a 0 (Zero). Para corrigir acesse Informes >> Empenhos.");
			}

			if (r.getDescricao().trim().equals("")) {
				listaCriticas.add("O estorno No. " + r.getNumeroEstorno() + " ref. ao empenho No. "
						+ r.getEmpenho().getNumeroEmpenho()
						+ " possui está com a descrição em branco. Para corrigir acesse Informes >> Empenhos.");
			}
		}

		return listaCriticas;
	}

	/**
	 * Validacao classe liquidacao
	 * 
	 * @return
	 */
	private List<String> validarLiquidacao() {
		List<String> listaCriticas = new ArrayList<String>();
		UtilsSagres utilSagres = new UtilsSagres();
		Query query = em.createQuery("From Liquidacao where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<Liquidacao> resultados = (List<Liquidacao>) query.getResultList();

		for (Liquidacao r : resultados) {
			// Besides date order, month and a strictly positive value, each liquidation has its
			// document type and NFe key checked with the helpers at the end of the class.
			if (r.getDataLiquidacao().getTime() < r.getEmpenho().getDataEmpenho().getTime()) {
				listaCriticas
						.add("A data da liquidação No. " + r.getNumeroLiquidacao() + " ref. ao empenho No. "
								+ r.getEmpenho().getNumeroEmpenho()
								+ " é anterior à data do empenho. Para corrigir acesse Informes >> Empenhos.");
			}

			int mesLiquidacao = Integer.parseInt(new SimpleDateFormat("MM").format(r.getDataLiquidacao()));
			if (mesLiquidacao != ugPadrao.getMesReferencia()) {
				listaCriticas.add("A liquidação No. " + r.getNumeroLiquidacao() + " ref. ao empenho No. "
						+ r.getEmpenho().getNumeroEmpenho()
						+ " está fora do mês atual. Para corrigir acesse Informes >> Empenhos.");
			}

			if (r.getValorLiquidacao().compareTo(BigDecimal.ZERO) < 1) {
				listaCriticas.add("A liquidação No. " + r.getNumeroLiquidacao() + " ref. ao empenho No. "
						+ r.getEmpenho().getNumeroEmpenho()
						+ " está com valor igual ou inferior a 0 (Zero). Para corrigir acesse Informes >> Empenhos.");
			}

			if (!verificarTipoDocumento(r.getTipoDocumento().getNumero())) {
				listaCriticas.add("A liquidação No. " + r.getNumeroLiquidacao() + " ref. ao empenho No. "
						+ r.getEmpenho().getNumeroEmpenho()
						+ " possui Tipo de Documento/UF inválido. Para corrigir acesse Informes >> Empenhos.");
			}

			// A null key skips this and the validity check below. Requiring the key for document
			// type 1 is left to verificarNFEObrigatorio.
			if (r.getNumeroChaveNFE() != null && !r.getNumeroChaveNFE().matches("[0-9]+")) {
				listaCriticas.add(
						"O número da Chave de Acesso da NFe aceita somente números. Liquidação No. "
								+ r.getNumeroLiquidacao() + " ref. ao empenho No. " + r.getEmpenho().getNumeroEmpenho());
			}

			if (!verificarNFEObrigatorio(r)) {
				listaCriticas.add(
						"O número da Chave de Acesso da NFe é obrigatória quando o tipo de documento for"
								+ "Nota Fiscal Eletrônica (ICMS). Liquidação No. " + r.getNumeroLiquidacao() + " ref. ao empenho No. "
								+ r.getEmpenho().getNumeroEmpenho());
			}

			// Runs independently of the digits-only rule, so a malformed key can produce both
			// messages.
			if (r.getNumeroChaveNFE() != null && !utilSagres.validarChaveAcessoNFE(r.getNumeroChaveNFE())) {
				listaCriticas.add(
						"Número da Chave de Acesso da NFe é inválido. Liquidação No. " + r.getNumeroLiquidacao()
							+ " ref. ao empenho No. " + r.getEmpenho().getNumeroEmpenho());
			}
		}

		return listaCriticas;
	}

	/**
	 * Validacao classe Empenho
	 * 
	 * @return
	 */
	private List<String> validarEmpenho() {
		List<String> listaCriticas = new ArrayList<String>();

		// Month 13 returns before any empenho query, so neither the per-record rules nor the
		// balance checks run then.
		if (ugPadrao.getMesReferencia() == 13) {
			return listaCriticas;
		}

		Query query = em.createQuery("From Empenho where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		// Wrapped in a set so that repeated rows are merged according to Empenho's equality.
		Set<Empenho> resultados = new HashSet(query.getResultList());

		// Municipal units need at least 10 empenhos in the month.
		if (UtilsSagres.isPrefeitura(ugPadrao) && resultados.size() < 10) {
			listaCriticas.add(
					"Toda prefeitura deve conter ao menos 10 (dez) lançamentos de Empenho dentro do mês. Para corrigir acesse Informes >> Empenhos.");
		}

		/*
		 * Reúne também os empenhos de outros meses que têm movimentação no mês atual.
		 */
		final Set<Empenho> empenhosTodasReferencias = new HashSet(resultados);

		// Each query selects the empenhos of earlier months that have a movement recorded in the
		// current month: a reversal, reinforcement, liquidation, liquidation reversal, payment
		// item, payment reversal or retention. Payment items and retentions reach the empenho
		// through their pagamento. These empenhos get the balance checks but not the per-record
		// rules.
		Query query2 = em.createQuery(
				"SELECT o.empenho FROM EmpenhoEstorno o WHERE o.anoReferencia = " + ugPadrao.getAnoReferencia()
						+ " and o.mesReferencia = " + ugPadrao.getMesReferencia() + " and o.empenho.mesReferencia <> " + ugPadrao.getMesReferencia());
		empenhosTodasReferencias.addAll(query2.getResultList());
		query2 = em.createQuery("SELECT o.empenho FROM ReforcoEmpenho o WHERE o.anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and o.mesReferencia = " + ugPadrao.getMesReferencia() + " and o.empenho.mesReferencia <> " + ugPadrao.getMesReferencia());
		empenhosTodasReferencias.addAll(query2.getResultList());
		query2 = em.createQuery("SELECT o.empenho FROM Liquidacao o WHERE o.anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and o.mesReferencia = " + ugPadrao.getMesReferencia() + " and o.empenho.mesReferencia <> " + ugPadrao.getMesReferencia());
		empenhosTodasReferencias.addAll(query2.getResultList());
		query2 = em.createQuery("SELECT o.empenho FROM LiquidacaoEstorno o WHERE o.anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and o.mesReferencia = " + ugPadrao.getMesReferencia() + " and o.empenho.mesReferencia <> " + ugPadrao.getMesReferencia());
		empenhosTodasReferencias.addAll(query2.getResultList());
		query2 = em.createQuery("SELECT o.pagamento.empenho FROM ItemPagamento o WHERE o.anoReferencia = "
				+ ugPadrao.getAnoReferencia() + " and o.mesReferencia = " + ugPadrao.getMesReferencia() + " and o.pagamento.empenho.mesReferencia <> " + ugPadrao.getMesReferencia());
		empenhosTodasReferencias.addAll(query2.getResultList());
		query2 = em.createQuery(
				"SELECT o.empenho FROM PagamentoEstorno o WHERE o.anoReferencia = " + ugPadrao.getAnoReferencia()
						+ " and o.mesReferencia = " + ugPadrao.getMesReferencia() + " and o.empenho.mesReferencia <> " + ugPadrao.getMesReferencia());
		empenhosTodasReferencias.addAll(query2.getResultList());
		query2 = em.createQuery("SELECT o.pagamento.empenho FROM Retencao o WHERE o.anoReferencia = "
				+ ugPadrao.getAnoReferencia() + " and o.mesReferencia = " + ugPadrao.getMesReferencia() + " and o.pagamento.empenho.mesReferencia <> " + ugPadrao.getMesReferencia());
		empenhosTodasReferencias.addAll(query2.getResultList());

		// Ids of every empenho to be balanced feed the IN clause of the native totals query.
		List<Integer> idsEmpenhos = new ArrayList();
		for (Empenho empenho : empenhosTodasReferencias) {
			idsEmpenhos.add(empenho.getIdEmpenhos());
		}
		
		List<Object[]> validaEmpenho = new ArrayList<Object[]>();
		// The query is skipped when there are no ids, because an IN clause needs at least one
		// value. The map then stays empty.
		if (!idsEmpenhos.isEmpty()) {
			// Each SUM is over the whole reference year for that empenho. Column positions are id,
			// number, reversed, liquidated, liquidation reversed, paid, payment reversed,
			// reinforced, month and year. verificarValoresEmpenho reads positions 2 to 7.
			validaEmpenho = em.createNativeQuery(
					" SELECT EMP.ID_EMPENHOS, EMP.NU_EMPENHO, "
					+ "       (SELECT SUM(EES.VL_ESTORNO) FROM TCE.EMPENHOESTORNO EES "
					+ "         WHERE EES.ID_EMPENHO = EMP.ID_EMPENHOS AND EES.DT_ANOREFERENCIA=EMP.DT_ANOREFERENCIA) SUM_VALOR_ESTORNO, "
					+ "       (SELECT SUM(LIQ.VL_LIQUIDA) FROM TCE.LIQUIDACAO LIQ "
					+ "         WHERE LIQ.ID_EMPENHOS=EMP.ID_EMPENHOS AND LIQ.DT_ANOREFERENCIA=EMP.DT_ANOREFERENCIA) SUM_VALOR_LIQUIDACAO, "
					+ "       (SELECT SUM(LQE.VL_ESTORNOLIQUIDA) "
					+ "          FROM TCE.LIQUIDACAOESTORNO LQE "
					+ "         WHERE LQE.ID_EMPENHO=EMP.ID_EMPENHOS AND LQE.DT_ANOREFERENCIA=EMP.DT_ANOREFERENCIA) SUM_VALOR_ESTORNOLIQUIDA, "
					+ "       (SELECT SUM(I.VL_PAGAMENTO) "
					+ "          FROM TCE.PAGAMENTO PAG INNER JOIN TCE.PAGAMENTO_ITEM I ON PAG.ID_PAGAMENTOS = I.ID_PAGAMENTOS "
					+ "         WHERE PAG.ID_EMPENHOS=EMP.ID_EMPENHOS AND PAG.DT_ANOREFERENCIA=EMP.DT_ANOREFERENCIA) SUM_VALOR_PAGAMENTO, "
					+ "       (SELECT SUM(PGE.VL_ESTORNOPAGAMENTO) "
					+ "          FROM TCE.PAGAMENTOESTORNO PGE "
					+ "         WHERE PGE.ID_EMPENHO=EMP.ID_EMPENHOS AND PGE.DT_ANOREFERENCIA=EMP.DT_ANOREFERENCIA ) SUM_VALOR_ESTORNOPAGAMENTO, "
					+ "       (SELECT SUM(EMR.VL_REFORCO) "
					+ "          FROM TCE.EMPENHOREFORCO EMR "
					+ "         WHERE EMR.ID_EMPENHOS=EMP.ID_EMPENHOS AND EMR.DT_ANOREFERENCIA=EMP.DT_ANOREFERENCIA ) SUM_VALOR_REFORCO, "
					+ "       EMP.DT_MESREFERENCIA, EMP.DT_ANOREFERENCIA "
					+ "  FROM TCE.EMPENHO EMP "
					+ " WHERE EMP.id_Empenhos in (:IDS) ")
					.setParameter("IDS", idsEmpenhos).getResultList();
		}

		/*
		 * Monta as informações para fazer a validação do empenho em um HashMap<Id, Informações[]>
		 */
		Map<Integer, Object[]>hValidaEmpenho = new HashMap<Integer, Object[]>();
		// Keyed by the id column, so each empenho's totals can be fetched in the loop below
		// without another query.
		for (Object[] oValidacao : validaEmpenho) {
			hValidaEmpenho.put((Integer)oValidacao[0], oValidacao);
		}
		
		EmpenhoController empenhoController = new EmpenhoController();
		// Per-record rules apply only to empenhos registered in the current month, not to those
		// pulled in through later movements.
		for (Empenho r : resultados ) {
			// The controller returns an empty string when the empenho meets its licitation
			// requirement; anything else is embedded in the message.
			String mensagem = empenhoController.validarObrigatoriedadeProcedimentoLicitatorio(r);
			if (!mensagem.equals("")) {
				listaCriticas.add("O empenho de número " + r.getNumeroEmpenho() + " U.O. "
						+ r.getDotacao().getUnidadeOrcamentaria().getNumeroUnidadeOrcamentaria() + " possui a seguinte inconsistência: " + mensagem
						+ " Para corrigir acesse Informes >> Empenhos.");
			}

			if (r.getCodigoElementoDespesaEmpenho().getNumero().equals(Constantes.CodigoElementoDespesa_AClassificar)) {
				listaCriticas
						.add("O empenho de número " + r.getNumeroEmpenho() + " U.O. "
								+ r.getDotacao().getUnidadeOrcamentaria().getNumeroUnidadeOrcamentaria()
								+ " não pode ter o elemento de despesa do empenho '99 - A Classificar' Para corrigir acesse Informes >> Empenhos.");
			}
			if (r.getAno().intValue() != ugPadrao.getAnoReferencia().intValue()) {
				listaCriticas
						.add("O empenho de número " + r.getNumeroEmpenho() + " U.O. "
								+ r.getDotacao().getUnidadeOrcamentaria().getNumeroUnidadeOrcamentaria()
								+ " não pertence ao ano atual. Para corrigir acesse Informes >> Empenhos.");
			}

			// The empenho date's month, parsed from "MM", must equal the reference month.
			int mesEmpenho = Integer.parseInt(new SimpleDateFormat("MM").format(r.getDataEmpenho()));
			if (mesEmpenho != ugPadrao.getMesReferencia()) {
				listaCriticas
						.add("O empenho de número " + r.getNumeroEmpenho() + " U.O. "
								+ r.getDotacao().getUnidadeOrcamentaria().getNumeroUnidadeOrcamentaria()
								+ " não pertence ao mês atual. Para corrigir acesse Informes >> Empenhos.");
			}

			// Modalities 6 and 9 must leave the procedure number blank; every other modality needs
			// it in NNNNN/AAAA form.
			if (r.getTipoModalidadeLicitacao().getNumero() != 6 && r.getTipoModalidadeLicitacao().getNumero() != 9) {
				// With "00012/2019", removing the slash leaves 9 characters, substring(0,5) gives
				// "00012", and substring(5) without the slash gives 2019. That year must be
				// between 2000 and the reference year.
				if (r.getNumeroLicitatorioProcedimento() != null && !r.getNumeroLicitatorioProcedimento().trim().equals("")
						&& r.getNumeroLicitatorioProcedimento().replace("/", "").length() == 9) {
					try {
						// Parsed only to prove the first five characters are numeric; the result
						// is discarded and a failure lands in the format message.
						Integer.parseInt(r.getNumeroLicitatorioProcedimento().substring(0, 5));
						int anoLic = Integer.parseInt(r.getNumeroLicitatorioProcedimento().substring(5).replace("/", ""));
						if (anoLic > ugPadrao.getAnoReferencia() || anoLic < 2000) {
							listaCriticas.add("O empenho de número " + r.getNumeroEmpenho() + " U.O. "
									+ r.getDotacao().getUnidadeOrcamentaria().getNumeroUnidadeOrcamentaria()
									+ " está com um ano inválido para o número de Procedimento Licitatório. Para corrigir acesse Informes >> Empenhos.");
						}
					} catch (NumberFormatException n) {
						listaCriticas.add("O empenho de número " + r.getNumeroEmpenho() + " U.O. "
								+ r.getDotacao().getUnidadeOrcamentaria().getNumeroUnidadeOrcamentaria()
								+ " está com um número de processo licitatório no formato inválido. Formato esperado: NNNNN/AAAA. Para corrigir acesse Informes >> Empenhos.");
					}
				} else {
					listaCriticas.add("O empenho de número " + r.getNumeroEmpenho() + " U.O. "
							+ r.getDotacao().getUnidadeOrcamentaria().getNumeroUnidadeOrcamentaria()
							+ " deve ter um número de Procedimento Licitatório no formato NNNNN/AAAA. Para corrigir acesse Informes >> Empenhos.");
				}
			} else {
				if (r.getNumeroLicitatorioProcedimento() != null && !r.getNumeroLicitatorioProcedimento().equals("")) {
					listaCriticas.add("O empenho de número " + r.getNumeroEmpenho() + " U.O. "
							+ r.getDotacao().getUnidadeOrcamentaria().getNumeroUnidadeOrcamentaria()
							+ " está com um número de processo licitatório inválido para o tipo cadastrado. Para corrigir acesse Informes >> Empenhos.");
				}
			}

			// Histories shorter than 50 characters are flagged.
			if (r.getHistorico().length() < 50) {
				listaCriticas.add("O histórico do empenho de número " + r.getNumeroEmpenho() + " U.O. "
						+ r.getDotacao().getUnidadeOrcamentaria().getNumeroUnidadeOrcamentaria()
						+ " possui uma descrição inferior a 50 caracteres. Para corrigir acesse Informes >> Empenhos.");
			}

			// The empenho value must be strictly positive.
			if (r.getValorEmpenho().compareTo(BigDecimal.ZERO) <= 0) {
				listaCriticas.add("O valor do empenho de número " + r.getNumeroEmpenho() + " U.O. "
						+ r.getDotacao().getUnidadeOrcamentaria().getNumeroUnidadeOrcamentaria()
						+ " deve ser maior que 0 (Zero). Para corrigir acesse Informes >> Empenhos.");
			}
		}

		/*
		 * Validando os empenhos não só do mês atual
		 */
		for (Empenho r : empenhosTodasReferencias) {
			// Balance checks from the native totals run for every collected empenho. An empenho
			// without a row in the map reaches the helper with a null array.
			listaCriticas.addAll(verificarValoresEmpenho(r, hValidaEmpenho.get(r.getIdEmpenhos())));
			
			// A second balance check works from the entity's own collections. saldoEmpenho is the
			// value plus reinforcements minus reversals, saldoLiquidado is liquidations minus
			// their reversals, and saldoPago is payment sums minus payment reversals plus
			// retentions.
			BigDecimal saldoEmpenho = r.getValorEmpenho();
			BigDecimal saldoLiquidado = new BigDecimal(0);
			BigDecimal saldoPago = new BigDecimal(0);

			BigDecimal totalReforco = null;
			BigDecimal totalLiquidacao = null;
			BigDecimal totalPagamento = null;
			BigDecimal totalAnulacao = null;
			BigDecimal totalAnulacaoLiquidacao = null;
			BigDecimal totalAnulacaoPagamento = null;
			BigDecimal totalRetencao = new BigDecimal(0);

			// The in-memory recomputation runs only for empenhos of the reference year whose date
			// falls in the reference month. Empenhos from earlier months are balanced only by the
			// native totals above.
			if (r.getAno().intValue() == ugPadrao.getAnoReferencia().intValue() && Integer.parseInt(new SimpleDateFormat("MM").format(r.getDataEmpenho())) == ugPadrao.getMesReferencia()) {

				// Each collection is summed only when present and non-empty, so a missing list
				// leaves its saldo unchanged rather than adding zero.
				if (r.getEmpenhoReforcoList() != null && !r.getEmpenhoReforcoList().isEmpty()) {
					totalReforco = new BigDecimal(0);

					for (ReforcoEmpenho e : r.getEmpenhoReforcoList()) {
						totalReforco = totalReforco.add(e.getValorReforco());
					}

					saldoEmpenho = saldoEmpenho.add(totalReforco);
				}

				if (r.getEmpenhoEstornoList() != null && !r.getEmpenhoEstornoList().isEmpty()) {
					totalAnulacao = new BigDecimal(0);

					for (EmpenhoEstorno e : r.getEmpenhoEstornoList()) {
						totalAnulacao = totalAnulacao.add(e.getValorEstorno());
					}

					saldoEmpenho = saldoEmpenho.subtract(totalAnulacao);
				}

				if (r.getLiquidacaoList() != null && !r.getLiquidacaoList().isEmpty()) {
					totalLiquidacao = new BigDecimal(0);

					for (Liquidacao e : r.getLiquidacaoList()) {
						totalLiquidacao = totalLiquidacao.add(e.getValorLiquidacao());
					}

					saldoLiquidado = saldoLiquidado.add(totalLiquidacao);
				}

				if (r.getLiquidacaoEstornoList() != null && !r.getLiquidacaoEstornoList().isEmpty()) {
					totalAnulacaoLiquidacao = new BigDecimal(0);

					for (LiquidacaoEstorno e : r.getLiquidacaoEstornoList()) {
						totalAnulacaoLiquidacao = totalAnulacaoLiquidacao.add(e.getValorEstorno());
					}

					saldoLiquidado = saldoLiquidado.subtract(totalAnulacaoLiquidacao);
				}

				if (r.getPagamentoList() != null && !r.getPagamentoList().isEmpty()) {
					totalPagamento = new BigDecimal(0);

					for (Pagamento e : r.getPagamentoList()) {
						totalPagamento = totalPagamento.add(e.getSomatorioItemPagamento());
					}

					saldoPago = saldoPago.add(totalPagamento);
				}

				if (r.getPagamentoEstornoList() != null && !r.getPagamentoEstornoList().isEmpty()) {
					totalAnulacaoPagamento = new BigDecimal(0);

					for (PagamentoEstorno e : r.getPagamentoEstornoList()) {
						totalAnulacaoPagamento = totalAnulacaoPagamento.add(e.getValorEstorno());
					}

					saldoPago = saldoPago.subtract(totalAnulacaoPagamento);
				}

				// Retentions are read through RetencaoController's own EntityManager, not the
				// field em. They are filtered by the empenho's month and year and by both its
				// number and id.
				RetencaoController retencaoController = new RetencaoController();
				List<Retencao> lista = (List<Retencao>) retencaoController.getEntityManager().createQuery(
						"SELECT r FROM Retencao r WHERE r.mesReferencia = :mesReferencia and r.anoReferencia = :anoReferencia and r.pagamento.empenho.numeroEmpenho = :numeroEmpenho and r.pagamento.empenho.idEmpenhos = :idEmpenhos ")
						.setParameter("mesReferencia", r.getMesReferencia()).setParameter("anoReferencia", r.getAno())
						.setParameter("numeroEmpenho", r.getNumeroEmpenho()).setParameter("idEmpenhos", r.getIdEmpenhos())
						.getResultList();
				
				for (Retencao e : lista) {
					totalRetencao = totalRetencao.add(e.getValorRetencao());
				}

				// Retentions count as paid, so they raise saldoPago for the comparison with the
				// liquidated balance.
				saldoPago = saldoPago.add(totalRetencao);

				// Example: value 1000 with no reinforcement or reversal and liquidations of 800
				// passes, since 1000 is not below 800.
				if (saldoEmpenho.compareTo(saldoLiquidado) < 0) {
					listaCriticas.add("O valor do empenho de número " + r.getNumeroEmpenho() + " U.O. " + r.getDotacao().getUnidadeOrcamentaria().getNumeroUnidadeOrcamentaria()
						+ "deve ser maior ou igual que o valor liquidado");
				}

				// Continuing the example: liquidated 800, payments of 700 and retentions of 150
				// give a saldoPago of 850, which exceeds 800 and is flagged.
				if (saldoLiquidado.compareTo(saldoPago) < 0) {
					listaCriticas.add("O valor liquidado do empenho de número " + r.getNumeroEmpenho() + " U.O. " + r.getDotacao().getUnidadeOrcamentaria().getNumeroUnidadeOrcamentaria()
							+ " deve ser maior ou igual ao valor pago");
				}
			}
		}

		return listaCriticas;
	}

	private List<String> validarSaldoMensal() {
		List<String> listaCriticas = new ArrayList<String>();

		// Month 13 skips the monthly balance requirement entirely.
		if (ugPadrao.getMesReferencia() == 13) {
			return listaCriticas;
		}

		Query query = em.createQuery("From CadastroConta ");
		List<CadastroConta> resultados = (List<CadastroConta>) query.getResultList();

		// Counts SaldoMensal rows per account for the reference year and month. Accounts with no
		// rows are simply absent from the result.
		List<Object[]> listaSaldoMensal = em
				.createNativeQuery(
						"SELECT SM.ID_CADASTROCONTAS, "
								+ "         COUNT(*) CONTAGEM "
								+ " FROM TCE.SALDOMENSAL SM"
								+ " WHERE SM.DT_ANOREFERENCIA="	+ ugPadrao.getAnoReferencia()
								+ "   AND SM.DT_MESREFERENCIA=" + ugPadrao.getMesReferencia()
								+ " GROUP BY SM.ID_CADASTROCONTAS")
				.getResultList();

		Map<Integer, Object[]> hMapSaldoMensal = new HashMap<Integer, Object[]>();

		// A row whose id cannot be cast to Integer is printed and skipped, so its account is then
		// reported as having no monthly balance.
		for (Object[] oSaldoMensal : listaSaldoMensal) {
			try {
				hMapSaldoMensal.put((Integer) oSaldoMensal[0], oSaldoMensal);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		for (CadastroConta r : resultados) {
			// Every account except the twelve-zero one needs at least one monthly balance row. A
			// missing entry in the map and a count below 1 are treated alike.
			if (!r.getNumeroConta().equals("000000000000")) {
				Object[] oSaldoMensal = hMapSaldoMensal.get(r.getIdCadastroContas());
				if (oSaldoMensal == null || (Integer) oSaldoMensal[1] < 1) {
					listaCriticas.add(
							"Não há nenhum lançamento de saldo mensal para a conta bancária " + r.getNumeroConta()
									+ " da agência " + r.getNumeroAgencia() + " do banco "
									+ r.getCodigoBanco().getNumero()
									+ " dentro deste mês. Para corrigir acesse Informes >> Saldo para o Mês Seguinte.");
				}
			}

		}
		return listaCriticas;
	}

	private List<String> validarDespesaExtra() {
		List<String> listaCriticas = new ArrayList<String>();

		Query query = em.createQuery("From DespesaExtra where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<DespesaExtra> resultados = (List<DespesaExtra>) query.getResultList();

		for (DespesaExtra r : resultados) {
			// Each extra-budgetary expense must be strictly positive; the message carries its id.
			if (r.getValorLancamentoExtra().compareTo(BigDecimal.ZERO) < 1) {
				listaCriticas.add(
						"Não é permitido nos lançamentos de Despesa Extra, valores zerados ou negativos. Código despesa: "
								+ r.getIdDespesaExtra()
								+ "Para corrigir acesse Informes >> Movimento Extra-Orçamentário >> Lançamento de Despesa.");
			}
		}

		BigDecimal totalDespesaExtra = BigDecimal.ZERO, totalPagamentosRestos = BigDecimal.ZERO,
				totalPagamentosRestosEstorno = BigDecimal.ZERO, saldoPagamentosRestos = BigDecimal.ZERO;

		// Each total is a JPQL SUM for the month. A SUM over no rows is null and becomes zero, and
		// a failing query is ignored, leaving the total at zero.
		try {
			totalDespesaExtra = (BigDecimal) em.createQuery(
					"select sum(valorLancamentoExtra) From DespesaExtra r  where r.anoReferencia =  " + ugPadrao.getAnoReferencia()
							+ " and r.mesReferencia =  " + ugPadrao.getMesReferencia())
					.getSingleResult();
			if (totalDespesaExtra == null) {
				totalDespesaExtra = BigDecimal.ZERO;
			}
		} catch (Exception e) {

		}

		try {
			totalPagamentosRestos = (BigDecimal) em.createQuery(
					"select sum(valorPagamento) From PagamentoResto r  where r.anoReferencia =  " + ugPadrao.getAnoReferencia()
							+ " and r.mesReferencia =  " + ugPadrao.getMesReferencia())
					.getSingleResult();
			if (totalPagamentosRestos == null) {
				totalPagamentosRestos = BigDecimal.ZERO;
			}
		} catch (Exception e) {

		}

		try {
			totalPagamentosRestosEstorno = (BigDecimal) em.createQuery("select sum(valorEstorno) From PagamentoRestoEstorno r  where r.anoReferencia =  "
					+ ugPadrao.getAnoReferencia() + " and r.mesReferencia =  " + ugPadrao.getMesReferencia())
					.getSingleResult();
			if (totalPagamentosRestosEstorno == null) {
				totalPagamentosRestosEstorno = BigDecimal.ZERO;
			}
		} catch (Exception e) {

		}

		// Net rest payments are payments minus their reversals in the same month.
		saldoPagamentosRestos = totalPagamentosRestos.subtract(totalPagamentosRestosEstorno);

		// Example: payments of 1500 and reversals of 200 give 1300. Extra expenses of 1000 fall
		// below that and are flagged; exactly 1300 passes.
		if (totalDespesaExtra.compareTo(saldoPagamentosRestos) == -1) {
			listaCriticas.add(
					"O somatório de despesa extra não pode ser inferior ao saldo dos pagamentos de restos de empenhos dentro do mês. Para corrigir acesse Informes >> Movimento Extra-Orçamentário >> Lançamento de Despesa.");
		}

		return listaCriticas;
	}

	private List<String> validarReceitaExtra() {
		List<String> listaCriticas = new ArrayList<String>();

		Query query = em.createQuery("From ReceitaExtra where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<ReceitaExtra> resultados = (List<ReceitaExtra>) query.getResultList();

		for (ReceitaExtra r : resultados) {
			// Each extra-budgetary revenue entry must be strictly positive.
			if (r.getValorLancamentoExtra().compareTo(BigDecimal.ZERO) < 1) {
				listaCriticas.add(
						"Não é permitido nos lançamentos de Receita Extra, valores zerados ou negativos. Para corrigir acesse Informes >> Movimento Extra-Orçamentário >> Lançamento de Receita.");
			}
		}
		return listaCriticas;
	}

	private List<String> validarReceitaOrcamentaria() {
		List<String> listaCriticas = new ArrayList<String>();
		// Each flag starts true, meaning the revenue code has not yet been seen this month, and is
		// cleared the first time a matching entry appears.
		boolean faltaReceitaFPM = true;
		boolean faltaReceitaICMS = true;
		boolean faltaReceitaFUNDEB = true;
		boolean faltaDeducaoFPM = true;
		boolean faltaDeducaoICMS = true;

		// Month 13 skips every revenue rule, including the municipal required codes.
		if (ugPadrao.getMesReferencia() == 13) {
			return listaCriticas;
		}

		Query query = em.createQuery("From ReceitaOrcamentaria where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<ReceitaOrcamentaria> resultados = (List<ReceitaOrcamentaria>) query.getResultList();

		for (ReceitaOrcamentaria r : resultados) {
			// Every entry must be strictly positive, and its revenue code must be analytical.
			if (r.getValorLancamento().compareTo(BigDecimal.ZERO) <= 0) {
				listaCriticas.add("Não é permitido nos lançamentos de Receita Orçamentária, valores zerados ou negativos. Erro na receita: " + r.toString());
			}
			if (r.getRelacionamentoReceitaOrcamentaria().getCodigoReceitaOrcamentaria().isAnalitico() == false) {
				listaCriticas.add(
						"Não é permitido lançamentos de Receita Orçamentária para receitas do tipo sintético na tabela do TCE. Erro na receita: "
								+ r.toString());
			}

			// Validação de prefeituras
			if (UtilsSagres.isPrefeitura(ugPadrao)) {
				// Only municipal units track the required codes. The string comparison needs the
				// exact code number, with no separators or padding.
				if (faltaReceitaFPM && r.getRelacionamentoReceitaOrcamentaria().getCodigoReceitaOrcamentaria().getNumero().equals("17180121")) {
					faltaReceitaFPM = false;
				}
				if (faltaReceitaICMS && r.getRelacionamentoReceitaOrcamentaria().getCodigoReceitaOrcamentaria().getNumero().equals("17280111")) {
					faltaReceitaICMS = false;
				}
				if (faltaReceitaFUNDEB && r.getRelacionamentoReceitaOrcamentaria().getCodigoReceitaOrcamentaria()
						.getNumero().equals("17580111")) {
					faltaReceitaFUNDEB = false;
				}
				if (faltaDeducaoFPM && r.getRelacionamentoReceitaOrcamentaria().getCodigoReceitaOrcamentaria()
						.getNumero().equals("91517180121")) {
					faltaDeducaoFPM = false;
				}
				if (faltaDeducaoICMS && r.getRelacionamentoReceitaOrcamentaria().getCodigoReceitaOrcamentaria()
						.getNumero().equals("91517280111")) {
					faltaDeducaoICMS = false;
				}
			}

		}

		// Para prefeitura
		if (UtilsSagres.isPrefeitura(ugPadrao)) {
			// An empty month gives one general message instead of one per missing code. Otherwise
			// a message is added for each of the four codes still unseen.
			if (resultados.isEmpty()) {
				listaCriticas.add(
						"Toda prefeitura deve conter ao menos um lançamento de Receita Orçamentária dentro do mês. Para corrigir acesse Informes >> Lançamento da Receita Orçamentária.");
			} else {

				if (faltaReceitaFPM) {
					listaCriticas.add("Toda prefeitura deve conter ao menos um lançamento da Receita: FPM (código 17180121) dentro "
							+ "do mês. Para corrigir acesse Informes >> Lançamento da Receita Orçamentária.");
				}

				if (faltaReceitaICMS) {
					listaCriticas.add("Toda prefeitura deve conter ao menos um lançamento da Receita: ICMS (código 17280111) "
							+ "dentro do mês. Para corrigir acesse Informes >> Lançamento da Receita Orçamentária.");
				}

				if (faltaDeducaoFPM) {
					listaCriticas.add("Toda prefeitura deve conter ao menos um lançamento da Receita: Dedução do FPM para o FUNDEB (código "
							+ "91517180121) dentro do mês. Para corrigir acesse Informes >> Lançamento da Receita Orçamentária.");
				}

				if (faltaDeducaoICMS) {
					listaCriticas.add("Toda prefeitura deve conter ao menos um lançamento da Receita: Dedução do FUNDEB de Cota-Parte do ICMS (código "
							+ "91517280111) dentro do mês Para corrigir acesse Informes >> Lançamento da Receita Orçamentária.");
				}
			}

		}

		return listaCriticas;
	}

	/**
	 * Reads the totals row built in validarRestoInscrito: position 2 is total paid, 3 payment
	 * reversals and 4 cancellations.
	 */
	private List<String> verificarValoresRestoInscrito(RestoInscrito resto, Object[] o) {
		List<String> listaCriticas = new ArrayList<String>();
		BigDecimal totalPagoResto = BigDecimal.ZERO;

		try {
			// Printing the five positions is wrapped so that a null or short row only prints a
			// stack trace and processing continues.
			System.out.print("o[0]" + o[0]);
			System.out.print("o[1]" + o[1]);
			System.out.print("o[2]" + o[2]);
			System.out.print("o[3]" + o[3]);
			System.out.println("o[4]" + o[4]);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Each position falls back to zero when it is null, when the row is missing, or when the
		// cast fails, so a resto without movements compares as all zeros.
		try {
			totalPagoResto = (BigDecimal) o[2];
			if (totalPagoResto == null) {
				totalPagoResto = BigDecimal.ZERO;
			}
		} catch (Exception ignorar) {
			totalPagoResto = BigDecimal.ZERO;
		}
		BigDecimal totalEstornoPagoResto = BigDecimal.ZERO;
		try {
			totalEstornoPagoResto = (BigDecimal) o[3];
			if (totalEstornoPagoResto == null) {
				totalEstornoPagoResto = BigDecimal.ZERO;
			}
		} catch (Exception ignorar) {
			totalEstornoPagoResto = BigDecimal.ZERO;
		}

		// Reversals larger than payments make the net paid amount negative, which is reported.
		BigDecimal saldoPagamento = totalPagoResto.subtract(totalEstornoPagoResto);
		if (saldoPagamento.compareTo(BigDecimal.ZERO) < 0) {
			listaCriticas.add("O resto de empenho de número " + resto.getNumeroEmpenho()
					+ " possui um valor de estorno de pagamento superior ao valor de pago.");
		}

		BigDecimal totalEstornoResto = BigDecimal.ZERO;
		try {
			totalEstornoResto = (BigDecimal) o[4];
			if (totalEstornoResto == null) {
				totalEstornoResto = BigDecimal.ZERO;
			}
		} catch (Exception ignorar) {
			totalEstornoResto = BigDecimal.ZERO;
		}

		// Example: resto value 500 with 100 cancelled leaves 400. Payments of 450 with no reversal
		// exceed that and are flagged; compareTo equal to 1 means strictly greater, so 400 passes.
		BigDecimal saldoResto = resto.getValorEmpenho().subtract(totalEstornoResto);
		if (saldoPagamento.compareTo(saldoResto) == 1) {
			listaCriticas.add("O resto de empenho de número " + resto.getNumeroEmpenho()
					+ " possui um valor pago superior ao valor do empenhado.");
		}

		return listaCriticas;

	}

	private List<String> verificarValoresRestoInscrito(RestoInscrito resto) {
		List<String> listaCriticas = new ArrayList<String>();
		BigDecimal totalPagoResto = BigDecimal.ZERO;

		try {
			totalPagoResto = (BigDecimal) em.createQuery(
					"select sum(valorPagamento) From PagamentoResto r  where r.restoInscrito.idRestosInscritos = "
							+ resto.getIdRestosInscritos() + " and r.anoReferencia = " + ugPadrao.getAnoReferencia())
					.getSingleResult();
			if (totalPagoResto == null) {
				totalPagoResto = BigDecimal.ZERO;
			}
		} catch (Exception ignorar) {
			totalPagoResto = BigDecimal.ZERO;
		}
		System.out.print("totalPagoResto /");
		BigDecimal totalEstornoPagoResto = BigDecimal.ZERO;
		try {
			totalEstornoPagoResto = (BigDecimal) em.createQuery(
					"select sum(valorEstorno) From PagamentoRestoEstorno r  where r.restoInscrito.idRestosInscritos = "
							+ resto.getIdRestosInscritos() + " and r.anoReferencia = " + ugPadrao.getAnoReferencia())
					.getSingleResult();
			if (totalEstornoPagoResto == null) {
				totalEstornoPagoResto = BigDecimal.ZERO;
			}
		} catch (Exception ignorar) {
			totalEstornoPagoResto = BigDecimal.ZERO;
		}

		System.out.print("totalEstornoPagoResto /");

		BigDecimal saldoPagamento = totalPagoResto.subtract(totalEstornoPagoResto);
		if (saldoPagamento.compareTo(BigDecimal.ZERO) < 0) {
			listaCriticas.add("O resto de empenho de número " + resto.getNumeroEmpenho()
					+ " possui um valor de estorno de pagamento superior ao valor de pago.");
		}

		BigDecimal totalEstornoResto = BigDecimal.ZERO;
		try {
			totalEstornoResto = (BigDecimal) em
					.createQuery(
							"select sum(valor) From CancelamentoResto r  where r.restoInscrito.idRestosInscritos = "
									+ resto.getIdRestosInscritos() + " and r.anoReferencia = " + ugPadrao.getAnoReferencia())
					.getSingleResult();
			if (totalEstornoResto == null) {
				totalEstornoResto = BigDecimal.ZERO;
			}
		} catch (Exception ignorar) {
			totalEstornoResto = BigDecimal.ZERO;
		}

		System.out.print("totalEstornoResto *\n");

		BigDecimal saldoResto = resto.getValorEmpenho().subtract(totalEstornoResto);
		if (saldoPagamento.compareTo(saldoResto) == 1) {
			listaCriticas.add("O resto de empenho de número " + resto.getNumeroEmpenho()
					+ " possui um valor pago superior ao valor do empenhado.");
		}

		return listaCriticas;

	}

	/**
	 * Reads the native totals row built in validarEmpenho: position 2 is reversals, 3
	 * liquidations, 4 liquidation reversals, 5 payments, 6 payment reversals and 7 reinforcements.
	 */
	private List<String> verificarValoresEmpenho(Empenho empenho, Object[] o) {
		List<String> listaCriticas = new ArrayList<String>();

		BigDecimal totalEstornado = BigDecimal.ZERO;
		try {
			totalEstornado = (BigDecimal) o[2];
			if (totalEstornado == null) {
				totalEstornado = BigDecimal.ZERO;
			}
		} catch (Exception e) {

		}

		// Reinforcements are added to the empenho value before reversals are subtracted.
		BigDecimal totalValorReforco = (BigDecimal) o[7];
		if (totalValorReforco == null) {
			totalValorReforco = BigDecimal.ZERO;
		}
		// Example: value 1000, reinforcement 200 and reversals 300 leave 900; a negative saldo is
		// flagged.
		BigDecimal saldoEmpenho = empenho.getValorEmpenho().add(totalValorReforco).subtract(totalEstornado);
		if (saldoEmpenho.compareTo(BigDecimal.ZERO) < 0) {
			listaCriticas.add("O valor total estornado ref. ao empenho No. " + empenho.getNumeroEmpenho() + " é superior ao valor do empenho.");
		}

		/**
		 * Verifica se o valor liquidado é superior ao saldo restante
		 */
		BigDecimal totalLiquidado = BigDecimal.ZERO;
		try {
			totalLiquidado = (BigDecimal) o[3];
			if (totalLiquidado == null) {
				totalLiquidado = BigDecimal.ZERO;
			}
		} catch (Exception e) {
		}

		BigDecimal totalEstornoLiquidacao = BigDecimal.ZERO;
		try {
			totalEstornoLiquidacao = (BigDecimal) o[4];
			if (totalEstornoLiquidacao == null) {
				totalEstornoLiquidacao = BigDecimal.ZERO;
			}
		} catch (Exception e) {
		}

		// Continuing: liquidations of 950 minus 100 reversed give 850, which does not exceed 900,
		// so no message.
		BigDecimal saldoLiquidado = totalLiquidado.subtract(totalEstornoLiquidacao);
		if (saldoEmpenho.compareTo(saldoLiquidado) < 0) {
			listaCriticas
					.add("O valor total liquidado ref. ao empenho No. " + empenho.getNumeroEmpenho() + " é superior ao saldo do empenho.");
		}

		/**
		 * Verifica se o valor pago é superior ao saldo restante
		 */
		BigDecimal totalPago = BigDecimal.ZERO;
		try {
			totalPago = (BigDecimal) o[5];
			if (totalPago == null) {
				totalPago = BigDecimal.ZERO;
			}
		} catch (Exception e) {
		}

		BigDecimal totalEstornoPagamento = BigDecimal.ZERO;
		try {
			totalEstornoPagamento = (BigDecimal) o[6];
			if (totalEstornoPagamento == null) {
				totalEstornoPagamento = BigDecimal.ZERO;
			}
		} catch (Exception e) {

		}

		// Continuing: payments of 900 with no reversal exceed the 850 liquidated and are flagged.
		BigDecimal saldoPago = totalPago.subtract(totalEstornoPagamento);
		if (saldoLiquidado.compareTo(saldoPago) < 0) {
			listaCriticas.add("O valor total pago ref. ao empenho No. " + empenho.getNumeroEmpenho() + " é superior ao saldo de liquidação.");
		}

		return listaCriticas;

	}

	private List<String> verificarValoresEmpenho(Empenho empenho) {
		List<String> listaCriticas = new ArrayList<String>();
		BigDecimal totalEstornado = UtilsSagres.getTotalEmpenhoEstornado(em, empenho.getIdEmpenhos(),
				ugPadrao.getAnoReferencia());
		BigDecimal saldoEmpenho = empenho.getValorEmpenho().subtract(totalEstornado);
		if (saldoEmpenho.compareTo(BigDecimal.ZERO) < 0) {
			listaCriticas.add("O valor total estornado ref. ao empenho No. " + empenho.getNumeroEmpenho() + " é superior ao valor do empenho.");
		}

		/**
		 * Verifica se o valor liquidado é superior ao saldo restante
		 */
		BigDecimal totalLiquidado = UtilsSagres.getTotalEmpenhoLiquidado(em, empenho.getIdEmpenhos(),
				ugPadrao.getAnoReferencia());
		BigDecimal totalEstornoLiquidacao = BigDecimal.ZERO;
		try {
			totalEstornoLiquidacao = (BigDecimal) em.createQuery(
					"select sum(valorEstorno) From LiquidacaoEstorno r  where r.empenho.idEmpenhos = "
							+ empenho.getIdEmpenhos() + " and r.anoReferencia = " + ugPadrao.getAnoReferencia() + " group by r.empenho.numeroEmpenho")
					.getSingleResult();
			if (totalEstornoLiquidacao == null) {
				totalEstornoLiquidacao = BigDecimal.ZERO;
			}
		} catch (Exception e) {

		}

		BigDecimal saldoLiquidado = totalLiquidado.subtract(totalEstornoLiquidacao);
		if (saldoEmpenho.compareTo(saldoLiquidado) < 0) {
			listaCriticas
					.add("O valor total liquidado ref. ao empenho No. " + empenho.getNumeroEmpenho() + " é superior ao saldo do empenho.");
		}

		/**
		 * Verifica se o valor pago é superior ao saldo restante
		 */
		BigDecimal totalPago = UtilsSagres.getTotalEmpenhoPago(em, empenho.getIdEmpenhos(), ugPadrao.getAnoReferencia());
		BigDecimal totalEstornoPagamento = UtilsSagres.getTotalEmpenhoPagoEstornado(em, empenho.getIdEmpenhos(),
				ugPadrao.getAnoReferencia());
		BigDecimal saldoPago = totalPago.subtract(totalEstornoPagamento);
		if (saldoLiquidado.compareTo(saldoPago) < 0) {
			listaCriticas.add("O valor total pago ref. ao empenho No. " + empenho.getNumeroEmpenho() + " é superior ao saldo de liquidação.");
		}

		return listaCriticas;

	}

	private List<String> validarTransferenciaRecebida() {
		List<String> inconsistencia = new ArrayList<String>();

		StringBuilder queryTransferencia = new StringBuilder();
		queryTransferencia.append("from TransferenciaRecebida where anoReferencia = ");
		queryTransferencia.append(ugPadrao.getAnoReferencia());
		queryTransferencia.append("and mesReferencia = ");
		queryTransferencia.append(ugPadrao.getMesReferencia());

		String query = queryTransferencia.toString();
		List<TransferenciaRecebida> recebida = em.createQuery(query).getResultList();

		for (TransferenciaRecebida transferencia : recebida) {
			UnidadeGestoraAdm beneficiada = transferencia.getUnidadeGestoraBeneficiada();
			CodigoUGestoraAdm transferidora = transferencia.getUnidadeGestoraTransferidora();
			StringBuilder dadosInconsistentes = new StringBuilder();

			// A transfer whose beneficiary and transferor carry the same administrative unit
			// number is reported with both numbers.
			if (transferidora.getNumeroUGAdm().equals(beneficiada.getNumeroUGAdm())) {
				dadosInconsistentes.append("No arquivo TransferênciaRecebida a ");
				dadosInconsistentes.append("unidade gestora beneficente: ");
				dadosInconsistentes.append(beneficiada.getNumeroUGAdm());
				dadosInconsistentes.append("igual a unidade transferidora: ");
				dadosInconsistentes.append(transferidora.getNumeroUGAdm());
				dadosInconsistentes.append("\n");
				inconsistencia.add(dadosInconsistentes.toString());

			}

			// For received transfers the beneficiary must be the unit sending the data, compared
			// by codigoUG.
			if (!ugPadrao.getCodigoUG().equals(beneficiada.getNumeroUGAdm())) {

				inconsistencia.add(
						"No arquivo TransferênciaRecebida a unidade gestora beneficiada não pode ser diferente "
								+ "da unidade gestora que está enviando o movimento do Sagres: " + ugPadrao.getCodigoUG());

			}
		}

		return inconsistencia;
	}

	private List<String> validarTransferenciaConcedida() {
		List<String> inconsistencia = new ArrayList<String>();
		StringBuilder queryTransferencia = new StringBuilder();
		queryTransferencia.append("from TransferenciaConcedida where anoReferencia = ");
		queryTransferencia.append(ugPadrao.getAnoReferencia());
		queryTransferencia.append("and mesReferencia = ");
		queryTransferencia.append(ugPadrao.getMesReferencia());

		String query = queryTransferencia.toString();
		List<TransferenciaConcedida> concedida = em.createQuery(query).getResultList();

		for (TransferenciaConcedida transferenciaConcedida : concedida) {
			CodigoUGestoraAdm beneficiada = transferenciaConcedida.getUnidadeGestoraBeneficiada();
			UnidadeGestoraAdm transferidora = transferenciaConcedida.getUnidadeGestoraTransferidora();
			StringBuilder dadosInconsistentes = new StringBuilder();

			// Same same-unit test as for received transfers, with the roles of the two entity
			// types swapped.
			if (transferidora.getNumeroUGAdm().equals(beneficiada.getNumeroUGAdm())) {
				dadosInconsistentes.append("No arquivo TransferênciaConcedida a ");
				dadosInconsistentes.append("unidade gestora beneficente: ");
				dadosInconsistentes.append(beneficiada.getNumeroUGAdm());
				dadosInconsistentes.append(" igual a unidade transferidora: ");
				dadosInconsistentes.append(transferidora.getNumeroUGAdm());
				dadosInconsistentes.append("\n");
				inconsistencia.add(dadosInconsistentes.toString());

			}

			// For granted transfers it is the transferor that must match the reporting unit's
			// codigoUG.
			if (!transferidora.getNumeroUGAdm().equals(ugPadrao.getCodigoUG())) {
				inconsistencia.add(
						"No arquivo TransferênciaConcedida a unidade gestora transferidora não pode ser diferente "
								+ "da unidade gestora que está enviado o movimento do Sagres: " + ugPadrao.getCodigoUG());

			}
		}

		return inconsistencia;
	}

	private List<String> validarReforcoEmpenho() {
		List<String> listaCriticas = new ArrayList<String>();
		ReforcoEmpenhoController controller = new ReforcoEmpenhoController();
		Query query = em.createQuery("From ReforcoEmpenho where anoReferencia = " + ugPadrao.getAnoReferencia()
				+ " and mesReferencia = " + ugPadrao.getMesReferencia());
		List<ReforcoEmpenho> resultados = (List<ReforcoEmpenho>) query.getResultList();
		for (ReforcoEmpenho r : resultados) {
			// Every rule for the month's reinforcements is delegated to the controller's
			// vl002_ValidacaoReforcoEmpenho.
			listaCriticas.addAll(controller.vl002_ValidacaoReforcoEmpenho(r));
		}

		return listaCriticas;
	}

	/**
	 * Verificar se a chave da NFe foi informada quando o tipo de documento a exige
	 * 
	 * @param objeto
	 *            Liquidacao ou LiquidacaoRestos
	 * @return boolean
	 */
	private boolean verificarNFEObrigatorio(Object objeto) {
		boolean retorno = false;
		// Only Liquidacao and LiquidacaoRestos are recognised; any other object returns false,
		// which the callers would report as a missing key.
		if (objeto instanceof Liquidacao) {
			Liquidacao liquidacao = (Liquidacao) objeto;
			if (!verificarTipoNumeroNFE(liquidacao.getTipoDocumento().getNumero(), liquidacao.getNumeroChaveNFE())) {
				retorno = false;
			} else {
				retorno = true;
			}
		} else if (objeto instanceof LiquidacaoRestos) {
			LiquidacaoRestos liquidacaoRestos = (LiquidacaoRestos) objeto;
			if (!verificarTipoNumeroNFE(liquidacaoRestos.getTipoDocumento().getNumero(), liquidacaoRestos.getNumeroChaveNFE())) {
				retorno = false;
			} else {
				retorno = true;
			}
		}
		return retorno;
	}
	
	/**
	 * Verificar se o número da Nota Fiscal foi preenchido
	 * @param tipoDocumento
	 * @param numeroNFE
	 * @return
	 */
	private boolean verificarTipoNumeroNFE(int tipoDocumento, String numeroNFE){
		// Only document type 1 needs a key. Example: "35000" passes, while "000" becomes empty
		// after removing zeros and fails, as does null. Every other type returns true whatever the
		// key.
		if (tipoDocumento == 1) {
			if (numeroNFE == null || numeroNFE.replace("0", "").isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Verificar se o Tipo de Documento é 1, 2 ou 9
	 * 
	 * @param tipo
	 * @return
	 */
	private boolean verificarTipoDocumento(int tipo) {
		// Types 1, 2 and 9 are accepted; everything else, including 0, is rejected.
		if (tipo == 1 || tipo == 2 || tipo == 9) {
			return true;
		}
		return false;
	}

	/**
	 * Verificar se o mês de referência da liquidação é igual ao mês atual
	 * 
	 * @param mes
	 * @return
	 */
	private boolean verificaMesLiquidacaoRestos(int mes, int mesReferencia) {
		// True only when both months are equal, for example 5 and 5.
		if (mes != mesReferencia) {
			return false;
		}

		return true;
	}

	/**
	 * Verificar se o valor da liquidação é maior que zero
	 * 
	 * @param valorLiquidacao
	 * @return
	 */
	private boolean verificaValorLiquidacaoResto(BigDecimal valorLiquidacao) {
		// Zero counts as invalid, so only strictly positive amounts pass.
		if (valorLiquidacao.compareTo(BigDecimal.ZERO) <= 0) {
			return false;
		}

		return true;
	}
}
