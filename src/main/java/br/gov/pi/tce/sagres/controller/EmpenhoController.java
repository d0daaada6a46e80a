package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.v2020.Empenho;
import br.gov.pi.tce.sagres.entity.v2020.TipoModalidadeLicitacao;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.ControllerTCE;

/**
 * Controller dos empenhos.
 */
public class EmpenhoController extends ControllerTCE<Empenho> {

    public EmpenhoController() {

        super(Principal.entityManagerFactory.createEntityManager());
    }

    /**
     * O número do procedimento licitatório é obrigatório quando a modalidade
     * de licitação do empenho exige procedimento; as modalidades 6 e 9 não o
     * exigem (como no Validador, que confere o formato NNNNN/AAAA do número).
     *
     * @param empenho empenho a validar
     * @return "" se estiver correto; senão a inconsistência encontrada
     */
    public String validarObrigatoriedadeProcedimentoLicitatorio(Empenho empenho) {

        TipoModalidadeLicitacao modalidade = empenho.getTipoModalidadeLicitacao();
        String numero = empenho.getNumeroLicitatorioProcedimento();

        if (exigeProcedimentoLicitatorio(modalidade) && ((numero == null) || numero.trim().equals(""))) {

            return "O número do Procedimento Licitatório é obrigatório para a modalidade de licitação "
                    + modalidade.getNumero() + " - " + modalidade.getDescricao() + ".";
        }

        return "";
    }

    private boolean exigeProcedimentoLicitatorio(TipoModalidadeLicitacao modalidade) {

        int numero = modalidade.getNumero().intValue();

        return (numero != 6) && (numero != 9);
    }
}
